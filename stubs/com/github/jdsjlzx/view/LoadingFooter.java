// Stand-in for com.github.jdsjlzx.view.LoadingFooter of LRecyclerView
// (com.github.jdsjlzx:LRecyclerView), which is not served: only its State, of which the app uses
// Normal (a list that is not loading more and shows no footer).
package com.github.jdsjlzx.view;

public class LoadingFooter {

    public enum State {
        Normal
    }
}
