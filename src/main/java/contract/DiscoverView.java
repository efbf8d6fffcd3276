package contract;

import com.github.bean.app.LanguageItemBean;
import com.github.bean.model.HotSearch;
import com.github.bean.model.SolutionBean;
import com.pelvavo.baselibrary.base.BaseView;

import java.util.List;

/**
 * The Discover tab: its channels (solutions), the languages the server offers, and the hot search
 * word (the BaseView data) that its search bar shows.
 */
public interface DiscoverView extends BaseView<HotSearch> {

    void onSolutions(List<SolutionBean> result);

    void onLanguageList(List<? extends LanguageItemBean> result);
}
