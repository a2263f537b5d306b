/*
 * Shows modal Android alert dialogs for Unity code and reports the pressed button back to Unity.
 * Each static method posts its work to the UI thread of UnityPlayer.currentActivity and builds the
 * dialog there. The button listeners call UnityPlayer.UnitySendMessage on the ThirdUtil game
 * object with the Confirm or Cancel method name and an empty argument.
 */
package mobi.daltelix.tstd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

public class DialogUtil {
    /**
     * The Unity GameObject that receives button callbacks; a script on it must expose methods
     * matching the two names below.
     */
    private static final String _targetObj = "ThirdUtil";
    private static final String _targetConfirmFunc = "Confirm";
    private static final String _targetCancelFunc = "Cancel";

    private Context _context = null;

    public static void ShowDialogConfirm(final String msg, final String title){
        // Dialogs must be built on the UI thread, so the work is queued there and this method
        // returns before the dialog appears.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UnityPlayer.UnitySendMessage(_targetObj, _targetConfirmFunc, "");
                    }
                });
                AlertDialog dialog = builder.create();
                // Outside taps cannot dismiss it, but the back key still can, and that path sends
                // no message to Unity.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    public static void ShowDialogConfirmCancel(final String msg, final String title){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(UnityPlayer.currentActivity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UnityPlayer.UnitySendMessage(_targetObj, _targetConfirmFunc, "");
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel is reported only for this button; dismissing the dialog in any
                        // other way sends nothing.
                        UnityPlayer.UnitySendMessage(_targetObj, _targetCancelFunc, "");
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

    }

}
