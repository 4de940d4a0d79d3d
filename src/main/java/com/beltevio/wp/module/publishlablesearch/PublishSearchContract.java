/*
 * Pairs the label search screen with its presenter. The presenter fetches history, followed tags,
 * suggestions and search results and pushes each to the matching View2 method, and the view
 * receives its presenter through accept.
 */
package com.beltevio.wp.module.publishlablesearch;

import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.LableManageModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

import java.util.List;

public interface PublishSearchContract {

    interface View2 extends Consumer<Presenter> {

        void showHistory(List<String> tags);

        void showFollowTags(LableManageModel.DataBean tags, int parentId);

        void showSmartTags(List<String> tags);

        /**
         * page, keyword and parentId are handed back unchanged from the searchTags call that
         * produced the result.
         */
        void showSearchResults(ArticleSearchResultModel tags, int page, String keyword, int parentId);
    }

    interface Presenter extends Startable {
        void loadHistory();

        void saveHistory(String tag);

        void loadFollowTags(int page, int parentId);

        void searchTags(String tag, int page, int parentId);

        void smartSearch(String tag);
    }

}
