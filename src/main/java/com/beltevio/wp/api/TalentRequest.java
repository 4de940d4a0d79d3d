/*
 * Exposes the talent-players API unchanged under another name.
 */
package com.beltevio.wp.api;

/**
 * 比赛选手表现
 */
public class TalentRequest extends DetailGetTalentPlayersApi {

    public TalentRequest(boolean cacheable, boolean readable) {
        super(cacheable, readable);
    }
}
