/*
 * Singleton that shows messages in one reusable Toast with an inflated custom layout, and
 * throttles repeated error messages. An error message that differs from the last one is shown at
 * once as a standard Toast and starts a 30-second window. The same message again is shown only
 * through the custom toast, and only once more than 30 seconds have passed since it was last
 * shown.
 */
package com.fenrorex.note.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrorex.note.R;

public class ToastUtils {

    private Context context;
    private Toast toast;
    private TextView msgTv;
    private static ToastUtils toastUtils;
    private String oldMsg;
    private long lastTime;

    public static ToastUtils getInstance(Context context) {
        if (toastUtils == null) {
            // The Context from the first call is kept for all later toasts.
            toastUtils = new ToastUtils(context);
        }
        return toastUtils;
    }

    private ToastUtils(Context context) {
        this.context = context;
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        msgTv = view.findViewById(R.id.toast_msg_tv);
        toast.setView(view);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        // The text view is fixed at 200 px wide with wrap-content height and 18 px padding on each
        // side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgTv.setPadding(18, 18, 18, 18);
        msgTv.setLayoutParams(layoutParams);
    }


    public void showToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);

    }

    public void showToast(String msg, int duration) {
        // The single Toast is reused, so a new call replaces the text of a toast that may still be
        // on screen.
        msgTv.setText(msg);
        toast.setDuration(duration);
        toast.show();
    }


    public void showErrorToast(String msg) {
        showErrorToast(msg, Toast.LENGTH_LONG);

    }

    public void showErrorToast(String msg, int duration) {
        // A null message never matches, so it always takes the immediate branch.
        if (msg != null && msg.equals(oldMsg)) {
            // Example: a message shown at t=0 is dropped again at t=20 s, then shown at t=31 s,
            // which becomes the new lastTime.
            if (System.currentTimeMillis() - lastTime > 30*1000){
                msgTv.setText(msg);
                toast.setDuration(duration);
                toast.show();
                lastTime = System.currentTimeMillis();
            }
        }else {
            oldMsg = msg;
            lastTime = System.currentTimeMillis();
            Toast.makeText(context, msg, duration).show();

        }
    }

}
