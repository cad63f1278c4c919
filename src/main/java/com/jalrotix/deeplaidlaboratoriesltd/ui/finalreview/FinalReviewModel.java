/*
 * Empty class with no fields or methods.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.finalreview;

public class FinalReviewModel {
}
