/*
 * Inflates each data-bound layout listed in LAYOUTS through DataBindingUtil, using the inflater of
 * an activity that Robolectric has built. For each layout it checks three things: that the
 * expected generated binding class is made, that the root view maps back to that same binding, and
 * that no view in the tree keeps a binding tag. A leftover tag means the binding did not claim
 * that tagged view. A layout missing from LAYOUTS is not checked.
 */
package com.lanbebex.steel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** Every data-bound layout inflates and binds through DataBindingUtil and DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    /**
     * Maps each layout resource id to the simple name of the binding class it must produce.
     * LinkedHashMap keeps insertion order, so layouts are inflated, and failures reported, in the
     * listed order.
     */
    private static final Map<Integer, String> LAYOUTS = new LinkedHashMap<>();

    static {
        LAYOUTS.put(R.layout.activity_about, "ActivityAboutBindingImpl");
        LAYOUTS.put(R.layout.activity_about_detail, "ActivityAboutDetailBindingImpl");
        LAYOUTS.put(R.layout.activity_login, "ActivityLoginBindingImpl");
        LAYOUTS.put(R.layout.activity_login_code, "ActivityLoginCodeBindingImpl");
        LAYOUTS.put(R.layout.activity_login_forget_and_register, "ActivityLoginForgetAndRegisterBindingImpl");
        LAYOUTS.put(R.layout.activity_manage_company, "ActivityManageCompanyBindingImpl");
        LAYOUTS.put(R.layout.activity_mine, "ActivityMineBindingImpl");
        LAYOUTS.put(R.layout.activity_mine_setting, "ActivityMineSettingBindingImpl");
        LAYOUTS.put(R.layout.activity_my_info, "ActivityMyInfoBindingImpl");
        LAYOUTS.put(R.layout.activity_search, "ActivitySearchBindingImpl");
        LAYOUTS.put(R.layout.activity_set_psw, "ActivitySetPswBindingImpl");
        LAYOUTS.put(R.layout.activity_setting_nickname, "ActivitySettingNicknameBindingImpl");
        LAYOUTS.put(R.layout.activity_structure_list, "ActivityStructureListBindingImpl");
        LAYOUTS.put(R.layout.activity_suggestions, "ActivitySuggestionsBindingImpl");
        LAYOUTS.put(R.layout.activity_tip, "ActivityTipBindingImpl");
        LAYOUTS.put(R.layout.activity_user_info, "ActivityUserInfoBindingImpl");
        LAYOUTS.put(R.layout.activity_verify_code, "ActivityVerifyCodeBindingImpl");
        LAYOUTS.put(R.layout.add_friend_action_menu, "AddFriendActionMenuBindingImpl");
        LAYOUTS.put(R.layout.contact_fragment, "ContactFragmentBindingImpl");
        LAYOUTS.put(R.layout.conversation_fragment_layout2, "ConversationFragmentLayout2BindingImpl");
        LAYOUTS.put(R.layout.item_contact_home_layout, "ItemContactHomeLayoutBindingImpl");
        LAYOUTS.put(R.layout.item_contact_layout, "ItemContactLayoutBindingImpl");
        LAYOUTS.put(R.layout.item_organization, "ItemOrganizationBindingImpl");
        LAYOUTS.put(R.layout.structure_list_fragment, "StructureListFragmentBindingImpl");
        LAYOUTS.put(R.layout.title_layout, "TitleLayoutBindingImpl");
        LAYOUTS.put(R.layout.workbench_fragment, "WorkbenchFragmentBindingImpl");
    }

    @Test
    public void everyLayoutInflatesAndBinds() {
        // The inflater comes from a live activity rather than from the application, so every
        // layout inflates with an activity context.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Map.Entry<Integer, String> layout : LAYOUTS.entrySet()) {
            // With a null parent and attachToRoot false, the root comes back unattached, so each
            // layout's tree is checked on its own.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getKey(), null, false);
            // Comparing simple names checks which generated class the mapper picked (for example
            // ActivityAboutBindingImpl for activity_about), not just that some binding came back.
            assertEquals(layout.getValue(), binding.getClass().getSimpleName());
            // The very same instance must come back from the root, not merely an equal one.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
            // every tagged view was found: the binding clears the tags it mapped
            assertNoBindingTags(layout.getValue(), binding.getRoot());
        }
    }

    /**
     * Walks the tree depth-first and fails on the first view whose String tag starts with binding_
     * or layout/. The failure message names the layout and the tag found. Null tags and tags that
     * are not Strings pass.
     */
    private static void assertNoBindingTags(String name, View view) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            assertFalse(name + ": " + tag, ((String) tag).startsWith("binding_") || ((String) tag).startsWith("layout/"));
        }
        // Only ViewGroups are descended into. A leaf view ends the recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                assertNoBindingTags(name, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
