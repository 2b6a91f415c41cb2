/*
 * Exposes the generated R.id.view_tree_view_model_store_owner resource id as a constant.
 */
package res.ids;

import cn.com.jalnenor.azdome.R;

public final class ViewIds {


  /**
   * @see ViewTreeViewModelStoreOwner
   */
  public static final int view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;


}
