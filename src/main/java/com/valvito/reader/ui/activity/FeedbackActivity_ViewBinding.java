/*
 * Connects FeedbackActivity's two text fields and routes the send button's clicks to send. The
 * constructor finds each view by id inside the source view and throws if one is missing or has
 * another type, so the layout must hold all three views.
 */
package com.valvito.reader.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvito.reader.R;

/**
 * Binds the two fields and the send button. unbind clears them and the target, so a second unbind
 * throws IllegalStateException.
 */
public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * The button has no field in the activity and is kept here only so unbind can remove its
   * listener.
   */
  private View viewSend;

  @UiThread
  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etContact = Utils.findRequiredViewAsType(source, R.id.etContact, "field 'etContact'", EditText.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.etFeedback, "field 'etFeedback'", EditText.class);
    viewSend = Utils.findRequiredView(source, R.id.btnSend, "method 'send'");
    // The debouncing listener ignores quick repeated taps, so a double tap does not call send
    // twice.
    viewSend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContact = null;
    target.etFeedback = null;
    // Removing the listener stops a later click from calling send on a target whose bindings are
    // cleared.
    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
