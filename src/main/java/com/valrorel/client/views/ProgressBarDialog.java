/*
 * Shows a small progress dialog built with MaterialDialog around an inflated layout. newInstance
 * stores the message resource and cancelable flag in the arguments bundle, which onCreateDialog
 * reads back, so they survive fragment recreation. ButterKnife binds the message view in
 * onCreateDialog and releases it in onDestroyView. When the user cancels, the Callback is
 * notified: the target fragment if one was set, otherwise the host activity.
 */
package com.valrorel.client.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valrorel.client.R;

public class ProgressBarDialog extends DialogFragment
{
    private static final String MESSAGE_HINT        = "message_hint";
    private static final String CANCELABLE = "cancelable";

    private Unbinder unbinder;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // unbinder stays null if onCreateDialog never ran.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
    }

    public interface Callback
    {
        void onProgressDialogCancel();
    }

    /**
     * A hint of 0 means no message; the target fragment is registered with request code 0.
     */
    public static ProgressBarDialog newInstance(@StringRes int hint, boolean cancelable, Fragment targetFragment)
    {
        ProgressBarDialog dialog = new ProgressBarDialog();

        Bundle arguments = new Bundle();
        arguments.putInt(MESSAGE_HINT, hint);
        arguments.putBoolean(CANCELABLE, cancelable);
        dialog.setArguments(arguments);

        if (targetFragment != null)
        {
            dialog.setTargetFragment(targetFragment, 0);
        }

        return dialog;
    }

    public static ProgressBarDialog newInstance(Fragment targetFragment)
    {
        // No message and not cancelable, so the user cannot dismiss it with back or an outside
        // touch.
        return newInstance(0, false, targetFragment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_progress_layout, null, false);
        unbinder = ButterKnife.bind(this, view);

        // getInt yields 0 when the key is absent, and 0 hides the text view.
        int messageHint = getArguments().getInt(MESSAGE_HINT);
        if (messageHint != 0)
        {
            mTvMessage.setText(messageHint);
        }
        else
        {
            mTvMessage.setVisibility(View.GONE);
        }

        boolean cancelable = getArguments().getBoolean(CANCELABLE);
        // The second customView argument is false, so the layout is not wrapped in a scroll view.
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity()).cancelable(cancelable)
                                                                         .customView(view, false)
                                                                         .build();

        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // getDimension returns pixels as a float; the cast truncates them.
        layoutParams.width = (int) getResources().getDimension(R.dimen.size_120);
        layoutParams.height = (int) getResources().getDimension(R.dimen.size_80);
        layoutParams.dimAmount = 0.8f;
        window.setAttributes(layoutParams);

        // DialogFragment applies its own cancelable flag to the dialog, so it must match the
        // builder's or that setting would be overridden.
        setCancelable(cancelable);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        super.onCancel(dialog);
        // The cast in getCallback throws ClassCastException if neither the target fragment nor the
        // activity implements Callback.
        getCallback().onProgressDialogCancel();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Base dismiss handling runs only while the fragment still has a fragment manager.
        if (getFragmentManager() != null)
        {
            super.onDismiss(dialog);
        }
    }

    private Callback getCallback()
    {
        Fragment targetFragment = getTargetFragment();
        // The target fragment takes precedence; without one the activity is cast, and a detached
        // fragment gives a null activity here.
        return targetFragment != null ? (Callback) targetFragment : (Callback) getActivity();
    }

}
