/*
 * Backs an editable list of vote options, where each row is an EditText plus a delete button, and
 * every option is kept as an OptionItem marked EMPTY or VALID. Typing in a row replaces that row's
 * OptionItem. Deleting a row, or adding one through addOption, changes the list and refreshes
 * every row. Each of these changes then sends the full list, as built by collectOptions, to the
 * OptionsChangeListener, so setListener has to be called before the user can edit, delete or add.
 */
package com.beltevio.wp.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevio.framework.ui.widget.AppToast;
import com.beltevio.wp.R;

import java.util.ArrayList;

public class BBSVoteRecyAdapter extends RecyclerView.Adapter {

    private ArrayList<OptionItem> options = new ArrayList<>();
    private Activity activity;
    private OptionsChangeListener listener;

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either kind of entry becomes an EMPTY
     * item; collectOptions later reports it as "".
     */
    public BBSVoteRecyAdapter(Activity activity,ArrayList<String> initDatas){
        this.activity = activity;
        for (String data : initDatas){
            if (TextUtils.isEmpty(data)){
                options.add(new OptionItem(ItemType.EMPTY, data));
            }else {
                options.add(new OptionItem(ItemType.VALID,data));
            }
        }
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final EditText edOption = viewHolder.itemView.findViewById(R.id.ed_option);
        ImageButton btDeleteOption = viewHolder.itemView.findViewById(R.id.ib_vote_delete);

        // EMPTY rows show only a hint, numbered from 3, so the row at position 0 reads "选项3".
        if (options.get(position).type == ItemType.EMPTY){
            edOption.setHint("选项" + (position + 3)+"（1-25字）");
        }else {
            edOption.setText(options.get(position).text);
        }

        // The watcher keeps the position from this bind, so it always rewrites the item at that
        // index.
        edOption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing and reinserting at the same index keeps the list's size and order, so
                // only this option's type and text change.
                options.remove(position);
                if (!TextUtils.isEmpty(s.toString())){
                    options.add(position, new OptionItem(ItemType.VALID,s.toString()));
                }else {
                    options.add(position, new OptionItem(ItemType.EMPTY,s.toString()));
                }
                listener.onOptionsChanged(collectOptions());
            }
        });

        //删除对应item
        btDeleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every later option moves down one index, so refreshAndNotify asks RecyclerView
                // to bind all rows again.
                options.remove(position);
                refreshAndNotify();
            }
        });
        // This holder is never recycled for another position.
        viewHolder.setIsRecyclable(false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.item_option,parent,false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(rootView) {};
        return viewHolder;
    }

    private void refreshAndNotify(){
        notifyDataSetChanged();
        listener.onOptionsChanged(collectOptions());
    }

    public void addOption(){
        // The list is capped at 18 options; at the cap a toast is shown and nothing is added.
        if (options.size() == 18){
            AppToast.getInstance().showMessage("超出添加上限");
            return;
        }
        options.add(new OptionItem(ItemType.EMPTY,""));
        refreshAndNotify();
    }

    /**
     * Returns true only when no item is EMPTY and no item has empty text, which means an empty
     * list also counts as filled.
     */
    public boolean allOptionsFilled(){
        boolean allFilled = true;
        for(OptionItem optionItem : options){
            if (optionItem.type == ItemType.EMPTY){
                allFilled = false;
                break;
            }
            if (TextUtils.isEmpty(optionItem.text)){
                allFilled = false;
                break;
            }
        }
        return allFilled;
    }

    /**
     * Builds a list the same size and order as the options, with "" for each EMPTY item, so
     * indexes line up with the rows on screen.
     */
    public ArrayList<String> collectOptions(){
        ArrayList<String> result = new ArrayList<>();
        for (OptionItem optionItem : options){
            if (optionItem.type == ItemType.VALID){
                result.add(optionItem.text);
            }else {
                result.add("");
            }
        }
        return result;
    }

    public interface OptionsChangeListener{
        void onOptionsChanged(ArrayList<String> options);
    }

    public void setListener(OptionsChangeListener listener) {
        this.listener = listener;
    }

    enum ItemType{
        EMPTY,VALID
    }

    class OptionItem{
        ItemType type;
        String text;

        public OptionItem(ItemType type, String text) {
            this.type = type;
            this.text = text;
        }

        public void setType(ItemType type) {
            this.type = type;
        }

        public ItemType getType() {
            return type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
