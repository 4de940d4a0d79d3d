/*
 * Pairs the tag-search screen's view and presenter contracts. The presenter loads hot tags,
 * history, suggestions and paged results, and the view receives each one through a matching show
 * method.
 */
package com.beltevio.wp.module.lablesearch;

import com.beltevio.wp.model.ArticleSearchResultModel;
import com.beltevio.wp.model.HotLableModel;
import com.beltevio.wp.module.Consumer;
import com.beltevio.wp.module.Startable;

import java.util.List;

//这里把MVP模式的View层和Persenter层的方法于一个接口完成
public interface SearchContract {
    interface SearchContractView extends Consumer<SearchContract.Presenter> {
        void showHotTags(HotLableModel.DataBean data);
        void showHistory(List<String> list);
        void showSmartSearch(List<String> list);
        /**
         * The page comes back with the model, so a page-1 result can replace earlier rows.
         */
        void showSearchResult(ArticleSearchResultModel model, int page);

    }
    interface Presenter extends Startable {
        void loadHotTags();
        void loadHistory();
        void saveHistory(String keyword);
        void smartSearch(String keyword);
        void search(String keyword, int page);

    }
}
