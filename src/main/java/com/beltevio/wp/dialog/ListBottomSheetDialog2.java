/*
 * Bottom sheet listing plain strings, opened fully expanded. It reports the tapped row to a
 * listener together with the selectedIndex given at construction. The view is built once in the
 * constructor, so items must be non-null and complete by then. The cancel view only dismisses; a
 * row tap dismisses first and then calls the listener.
 */
package com.beltevio.wp.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beltevio.wp.R;

import java.util.List;

public class ListBottomSheetDialog2 extends BottomSheetDialog implements AdapterView.OnItemClickListener{

    private ListView listView;
    private List<String> items;
    private int selectedIndex;
    private OnItemSelectedListener listener;

    private BottomSheetBehavior behavior;

    public interface OnItemSelectedListener{
        void onItemSelected(int position,int selectedIndex);
    }

    public ListBottomSheetDialog2(@NonNull Context context, List<String> items, int selectedIndex, OnItemSelectedListener listener) {
        super(context);
        this.items=items;
        this.selectedIndex=selectedIndex;
        this.listener=listener;
        initView();
    }

    private void initView(){
        final View view = getLayoutInflater().inflate(R.layout.common_list_dialog,null);
        view.findViewById(R.id.common_list_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView= (ListView) view.findViewById(R.id.common_list_dialog_list);

        listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.common_list_dialog_list_item,
                        items));
        listView.setOnItemClickListener(this);

        setContentView(view);
        // The behavior comes from the content view's parent, which exists only after
        // setContentView. Starting expanded with skipCollapsed set means the sheet never stops
        // half-open, on showing or when dragged down.
        behavior= BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setSkipCollapsed(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dismiss();
        if(listener!=null){
            // selectedIndex is passed back unchanged from construction; it does not mark any row
            // in the list.
            listener.onItemSelected(i,selectedIndex);
        }
    }
}
