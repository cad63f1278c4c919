/*
 * Holds an integer id and three strings in private fields, with no constructors or accessors to
 * reach them.
 */
package com.jalrotix.deeplaidlaboratoriesltd.model;

public class AreaHeadModel {

    private int id;
    private String strTC;
    private String strTName;
    private String strMpoName;
}
