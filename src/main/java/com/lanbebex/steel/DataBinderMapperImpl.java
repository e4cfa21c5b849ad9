/*
 * Maps layout resource ids and root-view tags to concrete ViewDataBinding classes for the 26
 * layouts listed here, and maps binding-variable ids to their names. A layout id is first turned
 * into a local index from 1 to 26 through INTERNAL_LAYOUT_ID_LOOKUP, and that index selects a
 * switch case. The case checks the root view's tag against one expected string before it
 * constructs the binding. getLayoutId works the other way, from a tag string back to a layout id,
 * through the nested InnerLayoutIdLookup table. The static tables are filled once when their
 * classes load, and the methods here only read them afterwards.
 */
package com.lanbebex.steel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanbebex.steel.databinding.ActivityAboutBindingImpl;
import com.lanbebex.steel.databinding.ActivityAboutDetailBindingImpl;
import com.lanbebex.steel.databinding.ActivityLoginBindingImpl;
import com.lanbebex.steel.databinding.ActivityLoginCodeBindingImpl;
import com.lanbebex.steel.databinding.ActivityLoginForgetAndRegisterBindingImpl;
import com.lanbebex.steel.databinding.ActivityManageCompanyBindingImpl;
import com.lanbebex.steel.databinding.ActivityMineBindingImpl;
import com.lanbebex.steel.databinding.ActivityMineSettingBindingImpl;
import com.lanbebex.steel.databinding.ActivityMyInfoBindingImpl;
import com.lanbebex.steel.databinding.ActivitySearchBindingImpl;
import com.lanbebex.steel.databinding.ActivitySetPswBindingImpl;
import com.lanbebex.steel.databinding.ActivitySettingNicknameBindingImpl;
import com.lanbebex.steel.databinding.ActivityStructureListBindingImpl;
import com.lanbebex.steel.databinding.ActivitySuggestionsBindingImpl;
import com.lanbebex.steel.databinding.ActivityTipBindingImpl;
import com.lanbebex.steel.databinding.ActivityUserInfoBindingImpl;
import com.lanbebex.steel.databinding.ActivityVerifyCodeBindingImpl;
import com.lanbebex.steel.databinding.AddFriendActionMenuBindingImpl;
import com.lanbebex.steel.databinding.ContactFragmentBindingImpl;
import com.lanbebex.steel.databinding.ConversationFragmentLayout2BindingImpl;
import com.lanbebex.steel.databinding.ItemContactHomeLayoutBindingImpl;
import com.lanbebex.steel.databinding.ItemContactLayoutBindingImpl;
import com.lanbebex.steel.databinding.ItemOrganizationBindingImpl;
import com.lanbebex.steel.databinding.StructureListFragmentBindingImpl;
import com.lanbebex.steel.databinding.TitleLayoutBindingImpl;
import com.lanbebex.steel.databinding.WorkbenchFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The three lookups must list the same layouts. A layout put in INTERNAL_LAYOUT_ID_LOOKUP without
 * a switch case falls through to null. A layout in InnerLayoutIdLookup alone resolves a tag that
 * getDataBinder then cannot bind.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 must
   * stay free to mean the layout is not handled here. The values run from 1 to 26 without gaps,
   * and a new layout takes the next number.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYABOUTDETAIL = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYLOGINCODE = 4;

  private static final int LAYOUT_ACTIVITYLOGINFORGETANDREGISTER = 5;

  private static final int LAYOUT_ACTIVITYMANAGECOMPANY = 6;

  private static final int LAYOUT_ACTIVITYMINE = 7;

  private static final int LAYOUT_ACTIVITYMINESETTING = 8;

  private static final int LAYOUT_ACTIVITYMYINFO = 9;

  private static final int LAYOUT_ACTIVITYSEARCH = 10;

  private static final int LAYOUT_ACTIVITYSETPSW = 11;

  private static final int LAYOUT_ACTIVITYSETTINGNICKNAME = 12;

  private static final int LAYOUT_ACTIVITYSTRUCTURELIST = 13;

  private static final int LAYOUT_ACTIVITYSUGGESTIONS = 14;

  private static final int LAYOUT_ACTIVITYTIP = 15;

  private static final int LAYOUT_ACTIVITYUSERINFO = 16;

  private static final int LAYOUT_ACTIVITYVERIFYCODE = 17;

  private static final int LAYOUT_ADDFRIENDACTIONMENU = 18;

  private static final int LAYOUT_CONTACTFRAGMENT = 19;

  private static final int LAYOUT_CONVERSATIONFRAGMENTLAYOUT2 = 20;

  private static final int LAYOUT_ITEMCONTACTHOMELAYOUT = 21;

  private static final int LAYOUT_ITEMCONTACTLAYOUT = 22;

  private static final int LAYOUT_ITEMORGANIZATION = 23;

  private static final int LAYOUT_STRUCTURELISTFRAGMENT = 24;

  private static final int LAYOUT_TITLELAYOUT = 25;

  private static final int LAYOUT_WORKBENCHFRAGMENT = 26;

  /**
   * The initial capacity of 26 matches the number of puts below. Keys are R.layout ids and values
   * are the LAYOUT_ constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // This static block reads the field declared above, which works because static initializers
    // run in source order. Each put pairs one resource id with its local index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_detail, LAYOUT_ACTIVITYABOUTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_code, LAYOUT_ACTIVITYLOGINCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_forget_and_register, LAYOUT_ACTIVITYLOGINFORGETANDREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_company, LAYOUT_ACTIVITYMANAGECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_setting, LAYOUT_ACTIVITYMINESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_info, LAYOUT_ACTIVITYMYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_psw, LAYOUT_ACTIVITYSETPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_nickname, LAYOUT_ACTIVITYSETTINGNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_structure_list, LAYOUT_ACTIVITYSTRUCTURELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_suggestions, LAYOUT_ACTIVITYSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tip, LAYOUT_ACTIVITYTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_code, LAYOUT_ACTIVITYVERIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_friend_action_menu, LAYOUT_ADDFRIENDACTIONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_fragment, LAYOUT_CONTACTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.conversation_fragment_layout2, LAYOUT_CONVERSATIONFRAGMENTLAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_home_layout, LAYOUT_ITEMCONTACTHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact_layout, LAYOUT_ITEMCONTACTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_organization, LAYOUT_ITEMORGANIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.structure_list_fragment, LAYOUT_STRUCTURELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.workbench_fragment, LAYOUT_WORKBENCHFRAGMENT);
  }

  /**
   * Builds the binding for a single root view in four steps: layout id to local index, index to
   * case, tag check, then construction from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any layout id not in the table, so such ids skip the tag
    // check entirely and reach the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views of other layouts
      // are never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A root view with no tag fails with RuntimeException for every listed layout, before its
        // tag is compared with any expected string.
        throw new RuntimeException("view must have a tag");
      }
      // Cases follow the constant order from 1 to 26. Each one guards exactly one binding class
      // behind one tag string.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // For example, layoutId R.layout.activity_about maps to 1 and runs this case, and the
          // tag must equal "layout/activity_about_0" exactly. A different tag throws, even one
          // that names another layout listed here, and never falls through to another case.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // Throwing here, instead of returning null, tells a view whose tag disagrees with its
          // layout id apart from a layout this mapper does not handle.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUTDETAIL: {
          if ("layout/activity_about_detail_0".equals(tag)) {
            return new ActivityAboutDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about_detail is invalid. Received: " + tag);
        }
        // The same pattern holds for index 3: R.layout.activity_login with tag
        // "layout/activity_login_0" builds ActivityLoginBindingImpl, and any other tag throws.
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINCODE: {
          if ("layout/activity_login_code_0".equals(tag)) {
            return new ActivityLoginCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINFORGETANDREGISTER: {
          if ("layout/activity_login_forget_and_register_0".equals(tag)) {
            return new ActivityLoginForgetAndRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_forget_and_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGECOMPANY: {
          if ("layout/activity_manage_company_0".equals(tag)) {
            return new ActivityManageCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINE: {
          if ("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINESETTING: {
          if ("layout/activity_mine_setting_0".equals(tag)) {
            return new ActivityMineSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYINFO: {
          if ("layout/activity_my_info_0".equals(tag)) {
            return new ActivityMyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPSW: {
          if ("layout/activity_set_psw_0".equals(tag)) {
            return new ActivitySetPswBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_psw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGNICKNAME: {
          if ("layout/activity_setting_nickname_0".equals(tag)) {
            return new ActivitySettingNicknameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTRUCTURELIST: {
          if ("layout/activity_structure_list_0".equals(tag)) {
            return new ActivityStructureListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_structure_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUGGESTIONS: {
          if ("layout/activity_suggestions_0".equals(tag)) {
            return new ActivitySuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIP: {
          if ("layout/activity_tip_0".equals(tag)) {
            return new ActivityTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYCODE: {
          if ("layout/activity_verify_code_0".equals(tag)) {
            return new ActivityVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDFRIENDACTIONMENU: {
          if ("layout/add_friend_action_menu_0".equals(tag)) {
            return new AddFriendActionMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_friend_action_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTFRAGMENT: {
          if ("layout/contact_fragment_0".equals(tag)) {
            return new ContactFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVERSATIONFRAGMENTLAYOUT2: {
          if ("layout/conversation_fragment_layout2_0".equals(tag)) {
            return new ConversationFragmentLayout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conversation_fragment_layout2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTHOMELAYOUT: {
          if ("layout/item_contact_home_layout_0".equals(tag)) {
            return new ItemContactHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACTLAYOUT: {
          if ("layout/item_contact_layout_0".equals(tag)) {
            return new ItemContactLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORGANIZATION: {
          if ("layout/item_organization_0".equals(tag)) {
            return new ItemOrganizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_organization is invalid. Received: " + tag);
        }
        case  LAYOUT_STRUCTURELISTFRAGMENT: {
          if ("layout/structure_list_fragment_0".equals(tag)) {
            return new StructureListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for structure_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLELAYOUT: {
          if ("layout/title_layout_0".equals(tag)) {
            return new TitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
        // This is the last case, index 26. A layout added after it needs a new constant, a put in
        // the static block above and an entry in InnerLayoutIdLookup.
        case  LAYOUT_WORKBENCHFRAGMENT: {
          if ("layout/workbench_fragment_0".equals(tag)) {
            return new WorkbenchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for workbench_fragment is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every
    // case inside the switch either returns or throws.
    return null;
  }

  /**
   * Array form of getDataBinder. It uses the same layout-id lookup and tag requirement as the
   * single-view form.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // being read on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the other elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, any layout id that passes the lookup and the tag check still reaches the
      // final return null. So this overload returns no binding for the layouts listed here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. Callers get the same 0 for any tag that
    // names no layout here.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys triggers that nested class's initialization on first use,
    // so its 26-entry map is built only if a tag lookup is ever made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing, because unboxing the null for a missing key would
    // throw NullPointerException. For example, "layout/title_layout_0" returns
    // R.layout.title_layout, while "layout/title_layout" without the suffix returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding-variable id into its name by reading InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id other than 0, 1 or 2, so callers get null rather than
    // an exception for unknown ids. For example, 2 gives "viewModel" and 5 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers that accompany this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper instance is built on every call, and nothing is cached in this
    // class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding-variable names indexed by numeric id. As a nested static class, it is
   * initialized on first access from convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // The ids 0, 1 and 2 are the only inputs convertBrIdToString can resolve, and a new variable
      // would take id 3.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Reverse table from tag string to layout id, read by getLayoutId. Each key is the layout's file
   * name with "layout/" in front and "_0" after it, the same strings the getDataBinder cases
   * compare against. So a tag resolved here leads to a binding there.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are unique, so each put adds one entry. A repeated key would replace the earlier id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_about_detail_0", R.layout.activity_about_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_code_0", R.layout.activity_login_code);
      sKeys.put("layout/activity_login_forget_and_register_0", R.layout.activity_login_forget_and_register);
      sKeys.put("layout/activity_manage_company_0", R.layout.activity_manage_company);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_mine_setting_0", R.layout.activity_mine_setting);
      sKeys.put("layout/activity_my_info_0", R.layout.activity_my_info);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_set_psw_0", R.layout.activity_set_psw);
      sKeys.put("layout/activity_setting_nickname_0", R.layout.activity_setting_nickname);
      sKeys.put("layout/activity_structure_list_0", R.layout.activity_structure_list);
      sKeys.put("layout/activity_suggestions_0", R.layout.activity_suggestions);
      sKeys.put("layout/activity_tip_0", R.layout.activity_tip);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_verify_code_0", R.layout.activity_verify_code);
      sKeys.put("layout/add_friend_action_menu_0", R.layout.add_friend_action_menu);
      sKeys.put("layout/contact_fragment_0", R.layout.contact_fragment);
      sKeys.put("layout/conversation_fragment_layout2_0", R.layout.conversation_fragment_layout2);
      sKeys.put("layout/item_contact_home_layout_0", R.layout.item_contact_home_layout);
      sKeys.put("layout/item_contact_layout_0", R.layout.item_contact_layout);
      sKeys.put("layout/item_organization_0", R.layout.item_organization);
      sKeys.put("layout/structure_list_fragment_0", R.layout.structure_list_fragment);
      sKeys.put("layout/title_layout_0", R.layout.title_layout);
      // This is the last of the 26 entries, and it pairs with the final put in
      // INTERNAL_LAYOUT_ID_LOOKUP and the last switch case.
      sKeys.put("layout/workbench_fragment_0", R.layout.workbench_fragment);
    }
  }
}
