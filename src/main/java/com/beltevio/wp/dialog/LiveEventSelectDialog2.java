/*
 * Shows a full-screen list of live events that can be narrowed by a text filter, which matches
 * either the event name or its spelling from CharacterParser. Views, adapter and listeners are
 * created in show(), using whatever list the constructor or setEvents last supplied; a null list
 * becomes empty. Each filter pass replaces filteredEvents and installs a new adapter. A tap reads
 * the event at the tapped position from filteredEvents when it has items, otherwise from events,
 * logs the event id and cancels the dialog. Tapping the header also cancels.
 */
package com.beltevio.wp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beltevio.framework.ui.fragment.BaseFragment;
import com.beltevio.wp.R;
import com.beltevio.wp.dialog.list.SimpleEventAdapter;
import com.beltevio.wp.model.submodel.LiveEventItem;
import com.beltevio.wp.view.sortlistview.CharacterParser;
import com.beltevio.wp.view.sortlistview.ClearEditText;
import com.beltevio.wp.view.sortlistview.PinyinComparator;
import com.beltevio.wp.view.sortlistview.SortModel;

import app.location.Logger2;

import java.util.ArrayList;
import java.util.List;

public class LiveEventSelectDialog2 extends Dialog implements View.OnClickListener {

    private Context context;
    List<String> eventNames;
    ListView eventList;
    SimpleEventAdapter adapter;
    private ArrayList<LiveEventItem> events;
    private BaseFragment fragment;
    private ClearEditText filterEdit;
    private CharacterParser characterParser;
    private List<SortModel> sortModels;
    private PinyinComparator pinyinComparator;
    List<LiveEventItem> filteredEvents;
    private int type;


    /**
     * Both the theme context and the adapter context come from fragment.getActivity(), so the fragment must
     * be able to supply one when this is built.
     */
    public LiveEventSelectDialog2(BaseFragment fragment, ArrayList<LiveEventItem> events, int type) {
        super(fragment.getActivity(), android.R.style.Theme_NoTitleBar);
        this.context = fragment.getActivity();
        this.events = events;
        this.fragment = fragment;
        // type is not used by the dialog itself; it is passed to every SimpleEventAdapter built
        // here.
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header is the only view this listener is registered on; tapping it closes the
            // dialog through cancel().
            case R.id.dialog_header:
                cancel();
                break;
        }
    }

    @Override
    public void show() {
        initViews();
        super.show();
    }

    /**
     * The new list takes effect at the next show(), because the adapter is built there.
     */
    public void setEvents(ArrayList<LiveEventItem> events) {
        this.events = events;
    }

    private void initViews() {
        getWindow().getAttributes().windowAnimations = R.style.WindowAnimation;
        setContentView(R.layout.live_event_select_dialog_old);
        eventList = (ListView) findViewById(R.id.dialog_event_select_list);
        findViewById(R.id.dialog_header).setOnClickListener(this);
        // eventNames is rebuilt on every show, so it always matches the current events list.
        eventNames = new ArrayList<>();
        // Replacing null with an empty list lets the loop and the adapter run and show no rows.
        if (events == null) {
            events = new ArrayList<>();
        }

        for (int i = 0; i < events.size(); i++) {
            eventNames.add(events.get(i).getEventName());
        }

        // The first adapter shows every event; filterEvents replaces it on each pass.
        adapter = new SimpleEventAdapter(context, events,type);
        eventList.setAdapter(adapter);
        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int eventId=0;
                // With an empty filter, filteredEvents is the events list itself, so both branches
                // read the same list. When filteredEvents is null or empty, position indexes the
                // full list shown by the first adapter.
                if(filteredEvents == null||filteredEvents.size()==0){
                   eventId = events.get(position).getEventId();
                   String eventName = events.get(position).getEventName();
                }else{
                    eventId = filteredEvents.get(position).getEventId();
                    String eventName = filteredEvents.get(position).getEventName();

                }
                // The id is only logged; the dialog then closes through cancel().
                Logger2.log(eventId+":eventId0");
                cancel();

            }

        });



        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        // The field starts disabled, so the watcher below only runs if something enables the field
        // or sets its text.
        filterEdit.setEnabled(false);


        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawableResource(R.color.vifrification);
        window.setWindowAnimations(R.anim.up_from_bottom_dialog);
        setCanceledOnTouchOutside(true);
        // The parser must exist before filterEvents runs, because every non-empty filter calls
        // getSelling on it.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every change using the full current text, not only the characters
                // that changed.
                filterEvents(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void filterEvents(String filterStr) {
        // Each pass builds a new list, so the previous result is not modified.
        filteredEvents = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // An empty or null filter shows the unfiltered events as they are.
            filteredEvents = events;
        } else {
            filteredEvents.clear();
            for (LiveEventItem liveEventItem : events) {
                String name = liveEventItem.getEventName();
                // A name matches if it contains the typed text in all upper case or all lower
                // case, or if its spelling from getSelling starts with the text in either case.
                // For example, typing "ab" keeps a name containing "AB" or "ab", and also one
                // whose spelling starts with "ab" or "AB". Mixed-case input such as "Ab" is tried
                // only as "AB" and "ab".
                if (name.indexOf(filterStr.toString().toUpperCase()) != -1 || name.indexOf(filterStr.toString().toLowerCase()) != -1
                        || characterParser.getSelling(name).startsWith(
                        filterStr.toString().toLowerCase()) || characterParser.getSelling(name).startsWith(
                        filterStr.toString().toUpperCase())) {
                    filteredEvents.add(liveEventItem);
                }
            }
        }
        // The cast holds because filteredEvents is always an ArrayList here: either the new list
        // or events, which is declared as one.
        adapter = new SimpleEventAdapter(context, (ArrayList<LiveEventItem>) filteredEvents, type);
        eventList.setAdapter(adapter);
    }
}
