/*
 * Base for user picker fragments: it inflates a list with a loading indicator, shares
 * PickUserViewModel with the activity so the checked state reaches the host, and leaves filling
 * the list to subclasses. Subclasses must call showContent once their users are in place, or the
 * loading indicator stays and the list stays hidden.
 */
package cn.beltevan.chat.kit.contact.pick;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltevan.chat.R;

/**
 * A list of users to check, loading until the subclass has them. The checked users are kept in the
 * activity's PickUserViewModel, where the host reads them.
 */
public abstract class PickUserFragment extends Fragment {
    protected PickUserViewModel pickUserViewModel;
    protected CheckableUserListAdapter userListAdapter;
    private RecyclerView usersRecyclerView;
    private View loadingProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_pick_user_fragment, container, false);
        usersRecyclerView = view.findViewById(R.id.usersRecyclerView);
        loadingProgressBar = view.findViewById(R.id.loadingProgressBar);
        // Scoped to the activity rather than this fragment, so the host and other fragments get
        // the same instance and its checked users.
        pickUserViewModel = ViewModelProviders.of(getActivity()).get(PickUserViewModel.class);
        userListAdapter = new CheckableUserListAdapter();
        usersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        usersRecyclerView.setAdapter(userListAdapter);
        // Runs last, after the adapter is attached, so a subclass may fill it and call showContent
        // at once or later from a callback.
        setupPickFromUsers();
        return view;
    }

    /**
     * Loads the users to offer into pickUserViewModel and userListAdapter, then calls showContent.
     */
    protected abstract void setupPickFromUsers();

    /**
     * Changes views, so it must run on the main thread, including when called from a loading
     * callback.
     */
    protected void showContent() {
        loadingProgressBar.setVisibility(View.GONE);
        usersRecyclerView.setVisibility(View.VISIBLE);
    }
}
