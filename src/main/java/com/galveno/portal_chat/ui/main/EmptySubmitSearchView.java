/*
 * A search view that passes every editor action of its text field to the query listener as a
 * submit, even when the query is empty.
 */
package com.galveno.portal_chat.ui.main;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class EmptySubmitSearchView extends SearchView {

    SearchView.OnQueryTextListener listener;
    SearchView.SearchAutoComplete mSearchSrcTextView;

    public EmptySubmitSearchView(Context context) {
        super(context);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnQueryTextListener(final OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        this.listener = listener;
        // The field is found by the appcompat id each time a listener is set; if it is missing,
        // the next line throws.
        mSearchSrcTextView = (SearchView.SearchAutoComplete) this.findViewById(R.id.search_src_text);
        mSearchSrcTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // This is the captured parameter, not the field; after a null registration,
                // actions are still consumed but nothing is reported.
                if (listener != null) {
                    listener.onQueryTextSubmit(getQuery().toString());
                }
                // Returning true consumes the action, so the field's default editor handling is
                // skipped.
                return true;
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        return super.onKeyPreIme(keyCode, event);
    }

}
