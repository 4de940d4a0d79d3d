/*
 * Parses a channel-list response into ChannelItem objects, one for each element of the channels
 * array in res, in array order. The list is created only when code is 0 and channels is present.
 * getChannels therefore returns null in both other cases, while an empty array yields an empty
 * list.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ChannelItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PortalChannelModel extends BaseModel {
    private static final long serialVersionUID = -6670525401687986473L;
    /** 版本信息 */
     private int mVersion;

    /** 栏目信息 */
    private ArrayList<ChannelItem> mChannels;

    public PortalChannelModel(String pJson) {
        super(pJson);
    }

    /**
     * Returns null only for null input.
     */
    public static PortalChannelModel parseJson(String pJson) throws
            JSONException {
        PortalChannelModel model = null;

        if (pJson != null) {
            model = new PortalChannelModel(pJson);
            if (model.code == 0) {
                final JSONArray channels = model.mRes.optJSONArray("channels");

                // Callers must handle null here as well as an empty list.
                if (channels != null) {
                    model.mChannels = new ArrayList<ChannelItem>();

                    for (int i = 0; i < channels.length(); i++) {
                        // getJSONObject throws JSONException for a non-object element, which
                        // aborts the whole parse.
                        final ChannelItem channel = ChannelItem.parseJson(channels
                                .getJSONObject(i));
                        model.mChannels.add(channel);
                    }
                }
            }
        }

        return model;
    }

    public int getVersion() {
        return mVersion;
    }

    public ArrayList<ChannelItem> getChannels() {
        return mChannels;
    }
}
