/*
 * Parses a JSON response whose "data" array lists events into a list of EventBean objects, each
 * holding an event id, a name and a type. parseJson creates the model, walks the array in order
 * and converts each element with EventBean.parseJson. The list is non-null after parsing any
 * non-null string, and empty when the array is missing.
 */
package com.beltevio.wp.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataEventModel extends BaseModel {
    private static final long serialVersionUID = -2289207136898066358L;
    /**
     * Filled in array order by parseJson; getEventItems returns this list itself, so changes made
     * by a caller show up in the model.
     */
    private List<EventBean>	eventItems;

    public static class EventBean  extends BaseModel{
        private static final long serialVersionUID = 5525121042866329661L;
        private int eid;
        private String name;

        private int eventtype;

        /**
         * Returns null only for a null object; absent or non-numeric keys fall back to 0 for eid
         * and eventtype, and a missing name falls back to "", so no key is required.
         */
        public static EventBean parseJson(JSONObject jsonObject) throws JSONException {

            EventBean eventBean = null;
            if(jsonObject != null){
                eventBean = new EventBean();
                eventBean.eid = jsonObject.optInt("eid",0);
                eventBean.name = jsonObject.optString("name","");
                eventBean.eventtype = jsonObject.optInt("eventtype",0);

            }
            return eventBean;

        }
        public int getEid() {
            return eid;
        }

        public int getEventtype() {
            return eventtype;
        }

        public String getName() {
            return name;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setEventtype(int eventtype) {
            this.eventtype = eventtype;
        }

        public void setName(String name) {
            this.name = name;
        }
    }




    public DataEventModel(String jsonObject) {
        super(jsonObject);
    }

    public static DataEventModel parseJson(String jsonObject) throws JSONException {

        DataEventModel dataEventModel = null;
        if(jsonObject != null){
            dataEventModel = new DataEventModel(jsonObject);
            dataEventModel.eventItems = new ArrayList<EventBean>();
            // This parses the string a second time here instead of using mRes. If "data" is
            // missing, optJSONArray returns null and the list stays empty.
            JSONArray objArray = new JSONObject(jsonObject).optJSONArray("data");
            int len = objArray == null ? 0 : objArray.length();
            for (int i =0;i <len;i++){
                // A non-object element, JSON null included, makes this cast throw
                // ClassCastException, so EventBean.parseJson never receives null here and no null
                // entries are added.
                JSONObject itemEvent = (JSONObject)objArray.get(i);
                EventBean eventBean = EventBean.parseJson(itemEvent);
                dataEventModel.eventItems.add(eventBean);
            }
        }
        return dataEventModel;

    }

    public List<EventBean> getEventItems() {
        return eventItems;
    }
}
