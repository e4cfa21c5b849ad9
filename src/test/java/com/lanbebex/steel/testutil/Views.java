package com.lanbebex.steel.testutil;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Predicate;

/**
 * The tests' search of a view tree.
 */
public final class Views {

    private Views() {
    }

    /**
     * The first view that matches, depth first from root (root included), or null; the caller's
     * match decides the view's type.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V first(View root, Predicate<View> match) {
        if (match.test(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
