/*
 * Lets its owner register a callback that runs after a paste or a paste as plain text from the
 * context menu.
 */
package com.brilator.tech.browser.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The keyword field of SearchInputView: an EditText that reports a paste from the context menu. */
public class KeywordEditText extends AppCompatEditText {
    private Function0<Unit> doOnPaste;

    public KeywordEditText(Context context) {
        super(context);
    }

    public KeywordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoOnPaste(Function0<Unit> doOnPaste) {
        this.doOnPaste = doOnPaste;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass handles the item first, so the callback sees the pasted text already in
        // the field; the handled result is returned unchanged.
        boolean handled = super.onTextContextMenuItem(id);
        // Other items such as cut or copy never trigger the callback, and without a callback set
        // nothing extra happens.
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && doOnPaste != null) {
            doOnPaste.invoke();
        }
        return handled;
    }
}
