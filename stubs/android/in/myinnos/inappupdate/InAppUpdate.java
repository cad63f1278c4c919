/*
 * Stand-in for in.myinnos.inappupdate.InAppUpdate (the in-app update helper library): asks Play's
 * AppUpdateManager for the update state and starts the update flow of the named kind. Results come
 * back to the activity's onActivityResult with REQUEST_CODE.
 */
package in.myinnos.inappupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class InAppUpdate {

    /** The request code the app's onActivityResult (FinalOrderFragment) checks for. */
    private static final int REQUEST_CODE = 30;

    /** Starts an immediate update when one is available. */
    public static void setImmediateUpdate(AppUpdateManager appUpdateManager, Activity activity) {
        startWhen(appUpdateManager, activity, UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.IMMEDIATE);
    }

    /** Starts a flexible update when one is available. */
    public static void setFlexibleUpdate(AppUpdateManager appUpdateManager, Activity activity) {
        startWhen(appUpdateManager, activity, UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.FLEXIBLE);
    }

    /** On resume: takes up again a flexible update that was started and is still in progress. */
    public static void setFlexibleUpdateOnResume(AppUpdateManager appUpdateManager, Activity activity) {
        startWhen(appUpdateManager, activity, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, AppUpdateType.FLEXIBLE);
    }

    private static void startWhen(final AppUpdateManager appUpdateManager, final Activity activity,
                                  final int availability, final int updateType) {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == availability && appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
