package contract;

import com.github.bean.app.StateBean;
import com.pelvavo.baselibrary.base.BaseView;

/**
 * The delete-account screen as its presenter reports to it: the account's deletion state, and the
 * outcome of a delete (type 1) or cancel (type 0) request.
 */
public interface IDelAccountNoticeView extends BaseView<Object> {

    void onAccountStateChanged(StateBean stateBean);

    void onDeleteResult(StateBean state, int type);
}
