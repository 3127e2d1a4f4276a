/*
 * Base for dialog-styled activities. When content is set it requires a title, three divider lines,
 * and OK and cancel buttons, and throws RuntimeException if any is missing. It then wires the two
 * buttons to their listeners. Subclasses call setContentView first, then use the setters for
 * labels and visibility. By default OK does nothing and cancel finishes the activity.
 */
package com.zaltatro.playerHD.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.playerHDyy.R;

import java.util.ArrayList;

public class BaseDialogActivity extends BaseActivity
{
  private TextView titleText;
  private View dividerLine;
  private View bottomDividerLine;
  private View buttonDividerLine;
  protected Button okButton;
  protected Button cancelButton;
  private View.OnClickListener cancelClickListener = new DialogClickListener(this);
  private View.OnClickListener okClickListener = new DialogOkClickListener(this);
  protected ArrayList items;
  
  /**
   * Default cancel closes the dialog. Subclasses override it to add behaviour.
   */
  protected void onCancelClick(View paramView)
  {
    finish();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // Cleared before super.onCreate so the flag is already false while the superclass's creation
    // code runs.
    this.skinEnabled = false;
    super.onCreate(paramBundle);
  }
  
  /**
   * Empty by default. ByteCounterActivity overrides it to reset its counters.
   */
  protected void onOkClick(View paramView) {}
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    this.titleText = ((TextView)findViewById(R.id.common_dialog_title_text));
    // The setters below use these fields without null checks, so a layout that lacks any of the
    // six views fails here at content time rather than later at a setter call.
    if (this.titleText == null) {
      throw new RuntimeException("Your content must have a TextView whose id attribute is 'R.id.common_dialog_title_text'");
    }
    this.dividerLine = findViewById(R.id.common_dialog_divider_line);
    if (this.dividerLine == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_divider_line'");
    }
    this.bottomDividerLine = findViewById(R.id.common_dialog_bottom_divider_line);
    if (this.bottomDividerLine == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_bottom_divider_line'");
    }
    this.buttonDividerLine = findViewById(R.id.common_dialog_button_divider_line);
    if (this.buttonDividerLine == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_button_divider_line'");
    }
    this.okButton = ((Button)findViewById(R.id.common_dialog_btn_ok));
    if (this.okButton == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_ok'");
    }
    this.cancelButton = ((Button)findViewById(R.id.common_dialog_btn_cancel));
    if (this.cancelButton == null) {
      throw new RuntimeException("Your content must have a ImageButton whose id attribute is 'R.id.common_dialog_btn_cancel'");
    }
    this.okButton.setOnClickListener(this.okClickListener);
    this.cancelButton.setOnClickListener(this.cancelClickListener);
  }
  
  /**
   * true makes the button VISIBLE (0) and false makes it GONE (8). Like every setter here, it
   * works only after setContentView has triggered onContentChanged.
   */
  protected final void setCancelButtonVisible(boolean paramBoolean)
  {
    this.cancelButton.setVisibility(paramBoolean ? 0 : 8);
  }
  
  protected final void setCancelLabel(String paramString)
  {
    this.cancelButton.setText(paramString);
  }
  
  protected final void setCancelText(int paramInt)
  {
    this.cancelButton.setText(paramInt);
  }
  
  /**
   * The OK button and the divider between the buttons are toggled together, so hiding OK leaves no
   * orphan divider beside the cancel button.
   */
  protected final void setOkButtonVisible(boolean paramBoolean)
  {
    this.okButton.setVisibility(paramBoolean ? 0 : 8);
    this.buttonDividerLine.setVisibility(paramBoolean ? 0 : 8);
  }
  
  protected final void setOkLabel(String paramString)
  {
    this.okButton.setText(paramString);
  }
  
  protected final void setOkText(int paramInt)
  {
    this.okButton.setText(paramInt);
  }
  
  protected final void setTitleText(int paramInt)
  {
    this.titleText.setText(paramInt);
  }
  
  protected final void setTitleText(String paramString)
  {
    this.titleText.setText(paramString);
  }
}
