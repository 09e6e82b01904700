/*
 * Binds LoginActivity's code-count-down text, SMS-code field and phone field. It sends the clicks
 * of three views to one method on the screen. The three clickable views are also kept here, so
 * that unbind() can take their listeners away after it sets the screen's fields back to null.
 */
package com.valrorel.client.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valrorel.client.R;
import com.valrorel.client.views.ClearEditText;

/**
 * Binds the phone and code fields and the count-down button, and sends the clicks of the
 * count-down, login and agreement views to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are kept only so that unbind() can remove the listeners. The login and agreement views
   * have no field on the screen.
   */
  private View viewCountDown;
  private View viewLogin;
  private View viewLoginAgreement;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // One debounced listener serves every click target.
    DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every target arrives at the same onClick, so the screen has to tell them apart by the
        // view it is passed.
        target.onClick(p0);
      }
    };
    // One lookup serves both the field and the click listener for the count-down view.
    viewCountDown = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'onClick'");
    // castView throws if the view found is not a TextView.
    target.tvCountDown = Utils.castView(viewCountDown, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    viewCountDown.setOnClickListener(onClick);
    target.etSmsVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_sms_verify_code, "field 'etSmsVerifyCode'", EditText.class);
    target.cetPhoneNumber = Utils.findRequiredViewAsType(source, R.id.cet_phone_number, "field 'cetPhoneNumber'", ClearEditText.class);
    // The login and agreement views are only click targets and are stored in no field of the
    // screen.
    viewLogin = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    viewLogin.setOnClickListener(onClick);
    viewLoginAgreement = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onClick'");
    viewLoginAgreement.setOnClickListener(onClick);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;
    target.etSmsVerifyCode = null;
    target.cetPhoneNumber = null;

    // Taking the listeners off stops these views from calling into the screen after unbinding.
    viewCountDown.setOnClickListener(null);
    viewCountDown = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginAgreement.setOnClickListener(null);
    viewLoginAgreement = null;
  }
}
