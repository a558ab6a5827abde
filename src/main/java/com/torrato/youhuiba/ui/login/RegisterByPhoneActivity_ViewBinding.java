/*
 * Connects RegisterByPhoneActivity's six view fields to the views with matching ids, and sets them
 * back to null on unbind.
 */
package com.torrato.youhuiba.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrato.youhuiba.R;

public class RegisterByPhoneActivity_ViewBinding implements Unbinder {
	private RegisterByPhoneActivity target;

	@UiThread
	public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target) {
		// Searches from the window's decor view, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RegisterByPhoneActivity_ViewBinding(RegisterByPhoneActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails if the id is missing or the view has another type; the
		// quoted field name goes into that error.
		target.mPhoneNumberEt = Utils.findRequiredViewAsType(source, R.id.m_et_phone_number, "field 'mPhoneNumberEt'", EditText.class);
		target.mPhoneCodeEt = Utils.findRequiredViewAsType(source, R.id.m_et_phone_code, "field 'mPhoneCodeEt'", EditText.class);
		target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.m_et_password, "field 'mPasswordEt'", EditText.class);
		target.mSurePasswordEt = Utils.findRequiredViewAsType(source, R.id.m_et_sure_password, "field 'mSurePasswordEt'", EditText.class);
		target.mRegisterBtn = Utils.findRequiredViewAsType(source, R.id.m_btn_register, "field 'mRegisterBtn'", Button.class);
		target.tvCode = Utils.findRequiredViewAsType(source, R.id.m_tv_get_code, "field 'tvCode'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RegisterByPhoneActivity target = this.target;
		// target is cleared on the first call, so a second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulls each field so the activity keeps no view references after unbinding.
		target.mPhoneNumberEt = null;
		target.mPhoneCodeEt = null;
		target.mPasswordEt = null;
		target.mSurePasswordEt = null;
		target.mRegisterBtn = null;
		target.tvCode = null;
	}
}
