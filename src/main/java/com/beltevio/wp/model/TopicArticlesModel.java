/*
 * Parses a topic: its title and a list of ArticleItem objects from its articles array. The string
 * overload turns the text into a JSONObject and delegates to the JSONObject overload. That
 * overload reads the object directly instead of going through a code/res wrapper, so the base
 * fields are never filled from the response.
 */
package com.beltevio.wp.model;

import com.beltevio.wp.model.submodel.ArticleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 专题文章列表model
 */
public class TopicArticlesModel extends BaseModel {

    private static final long serialVersionUID = 5670305717529752171L;
    /** 专题标题 */
    private String mTitle;
    /** 文章信息 */
    private ArrayList<ArticleItem> mArticles;

    /**
     * Returns null for null text. Malformed text makes the JSONObject constructor throw
     * JSONException.
     */
    public static TopicArticlesModel parseJson(String pJson, String pExt) throws
            JSONException {

        final TopicArticlesModel model;

        if (pJson != null) {
            model = parseJson(new JSONObject(pJson), pExt);
        } else {
            model = null;
        }

        return model;
    }

    /**
     * Takes the topic object itself, with no code/res wrapper, so code and mRes are never set.
     */
    public static TopicArticlesModel parseJson(final JSONObject article, String pExt) throws
            JSONException {
        final TopicArticlesModel model;

        if (article == null) {
            model = null;
        } else {
            // Uses the no-argument constructor, since there is no wrapper to give to the base
            // class.
            model = new TopicArticlesModel();

            // A missing title gives an empty string.
            model.mTitle = article.optString("title", "");

            final JSONArray articles = article.optJSONArray("articles");
            // mArticles stays null when articles is missing, while an empty array gives an empty
            // list.
            if (articles != null) {
                model.mArticles = new ArrayList<ArticleItem>();

                for (int i = 0; i < articles.length(); i++) {
                    final ArticleItem articleItem = ArticleItem.
                            parseJson(articles.getJSONObject(i), model.mExt);

                    model.mArticles.add(articleItem);
                }
            }
        }

        return model;
    }

    public String getTitle() {
        return mTitle;
    }

    public ArrayList<ArticleItem> getArticles() {
        return mArticles;
    }
}
