/*
 * Declares the article search view and presenter pair: the view, a Consumer of a Presenter, shows
 * results, history, hot words and suggestions, and the Startable presenter handles refresh,
 * searching, paging, loading more and following tags.
 */
package com.beltevio.wp.module.articlesearch;

import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

import java.util.List;

public interface ArticleSearchContract {
    interface ArticleSearchView extends Consumer<Presenter> {
        void showResult(ArticleSearchResultModel result, int sort, int endPage, String keyword);

        void showHistory(List<String> history);

        void showHotWords(List<String> hots);

        void showSuggestions(List<String> suggestions);
    }

    interface Presenter extends Startable {
        void refresh();

        void search(String keyword);

        void loadPage(String keyword, int frag, int page);

        void loadMore();

        void followTag(String sid);
    }
}
