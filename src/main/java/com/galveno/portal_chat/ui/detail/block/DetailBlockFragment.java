/*
 * Shows a scrollable list of notification chat items in a RecyclerView and lets the user select,
 * copy and delete them, with this fragment acting as the view side of a presenter contract. The
 * first page is requested once the view exists, and later pages are requested from the scroll
 * listener when the list's top or bottom item becomes fully visible. The presenter holds the
 * edit-mode flag and the selected items. The fragment reads that state whenever the options menu
 * is rebuilt, to swap between a normal title bar and a delete-mode bar with a select-all checkbox.
 * Deletions offer an undo snackbar and report to the presenter when it is dismissed, and a static
 * AsyncTask runs the presenter's delete work off the main thread.
 */
package com.galveno.portal_chat.ui.detail.block;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.manager.FabricLogger;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;
import com.galveno.portal_chat.manager.PendingIntentManager;
import com.galveno.portal_chat.manager.PrefManager;
import com.galveno.portal_chat.ui.RenewalFragment;
import com.galveno.portal_chat.ui.detail.FullScreenFragment;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.util.ActivityUtils;
import com.galveno.portal_chat.util.LogUtil;

/**
 * Implements both the presenter's view contract and the host's back-key listener, so back presses
 * reach onFragmentBackPressed, which always consumes them.
 */
public class DetailBlockFragment extends RenewalFragment implements DetailBlockContract.View, RenewalFragment.BackKeyListener {

	private static final String TOOLBAR_INFO = "toolbar_info";
	/**
	 * Page size passed to the initial loadBlockList call, which starts at offset 0.
	 */
	public static final int PAGE_LIMIT = 100;
	public static final String PICTURE_PATH = "picturePath";
	public static final String SEARCH_KEYWORD = "search_keyword";
	public static final String WIDGET_NOTI_ID = "WIDGET_NOTI_ID";
	/**
	 * When true, onCustomBackPressed skips its action and resets the flag to false, so it
	 * suppresses exactly one back press.
	 */
	private boolean isKeyEvent;

	private DetailBlockContract.Presenter presenter;
	private DetailBlockAdapter adapter;
	/**
	 * True while the RecyclerView is dragging or settling. It gates the top-of-list page request
	 * in the plain mode and freezes setStackFromEnd while the user moves the list.
	 */
	private boolean isScroll = false;
	private LinearLayoutManager linearLayoutManager;
	private String searchKeyword;

	private RecyclerView recyclerView;
	private TextView toolbarTextView;
	private Toolbar toolbar;
	private CheckBox toolbarCheckBox;

	private View mEmptyLayout;
	private TextView mEmptyText;
	/**
	 * Stays 0 when no id argument was supplied, because Bundle.getInt defaults to 0. onRefresh and
	 * the scroll listener both treat 0 as "no id".
	 */
	private int widgetNotiId;
	private int containerId;
	private AsyncTask loadDetailNotiTask;
	private FileManager fileManager;
	private ImageManager imageManager;

	/**
	 * The container id is kept so goFullScreenFragment can put the full-screen view into the same
	 * container.
	 */
	public static DetailBlockFragment newInstance(int notiId, int containerId, String searchKeyword) {
		DetailBlockFragment fragment = new DetailBlockFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("container_frag", containerId);
		bundle.putString(SEARCH_KEYWORD, searchKeyword);
		bundle.putInt(WIDGET_NOTI_ID, notiId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the fields keep their defaults: container 0, keyword null and
		// notification id 0.
		if (getArguments() != null) {
			containerId = getArguments().getInt("container_frag");
			searchKeyword = getArguments().getString(SEARCH_KEYWORD);
			widgetNotiId = getArguments().getInt(WIDGET_NOTI_ID);
		}
		fileManager = FileManager.getInstance(getContext());
		imageManager = ImageManager.getInstance(getContext(), fileManager);
		// The presenter is built here, before onViewCreated, because the adapter created there
		// takes it as a collaborator. getActivity() must be non-null at this point for the window
		// manager.
		presenter = new DetailBlockPresenter(Injection.provideTasksRepository(getContext()),
				this, PendingIntentManager.getInstance(getActivity()), fileManager,
				PrefManager.getInstance(getContext().getApplicationContext()), getActivity().getWindowManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_detail, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FabricLogger.getInstance().sendEvent(getClass().getSimpleName(), "Package Name", "Notifications");
		setOnBackKeyListener(this);
		mEmptyLayout = view.findViewById(R.id.empty_layout);
		mEmptyText = view.findViewById(R.id.empty_text);

		recyclerView = view.findViewById(R.id.recycler_view);
		toolbar = view.findViewById(R.id.toolbar);
		// Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
		// fragment.
		setHasOptionsMenu(true);
		linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		adapter = new DetailBlockAdapter(getActivity(), presenter, searchKeyword);

		recyclerView.setAdapter(adapter);
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LogUtil.LOGI("onScrolled", linearLayoutManager.findFirstCompletelyVisibleItemPosition() + "/" + linearLayoutManager.findLastCompletelyVisibleItemPosition() + "/" + (adapter.getItemCount() - 1));
				// Without both a keyword and a non-zero id, only older items are requested:
				// readMore(true) fires when item 0 is fully visible and the list is not idle.
				// Otherwise both directions are requested as the edges come into view.
				if (TextUtils.isEmpty(searchKeyword) || widgetNotiId == 0) {
					if (isScroll) {
						if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
							presenter.readMore(true);
						}
					}
				} else {
					// If everything fits on screen, both edges are visible at once and both pages
					// are requested. For example, with 5 items, first is 0 and last is 4, which
					// equals the item count minus 1.
					if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
						presenter.readMore(true);
						presenter.readMore(false);
					} else if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
						presenter.readMore(true);
					} else if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
						presenter.readMore(false);
					}
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
			}
		});
		// Initial request: first page of PAGE_LIMIT items from offset 0, filtered by the keyword
		// and notification id given at creation.
		presenter.loadBlockList(searchKeyword, widgetNotiId, PAGE_LIMIT, 0);
	}

	@Override
	protected void onRefresh(int widgetNotiId) {
		LogUtil.LOGI("onRefresh", "id : " + widgetNotiId);
		// An id of 0 means there is nothing specific to refresh, so the presenter is not called.
		if (widgetNotiId != 0) {
			presenter.onRefresh(widgetNotiId);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_detail_block, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Runs each time invalidateOption asks for a rebuild, and inflates a fresh custom title view
	 * each time. Any exception is caught and printed, so a failed rebuild leaves the old bar
	 * rather than crashing.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		try {
			if (getActivity() == null) {
				return;
			}
			// The menu groups are exclusive: the normal group shows outside edit mode and the
			// delete group shows inside it.
			boolean isEditMode = presenter.isEditMode();
			menu.setGroupVisible(R.id.group_normal_mode, !isEditMode);
			menu.setGroupVisible(R.id.group_delete_mode, isEditMode);
			ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (actionBar == null) {
				return;
			}
			actionBar.setHomeButtonEnabled(!isEditMode);
			actionBar.setDisplayHomeAsUpEnabled(!isEditMode);
			actionBar.setDisplayShowHomeEnabled(!isEditMode);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
			LayoutInflater inflater = (LayoutInflater) actionBar.getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (inflater == null) {
				return;
			}
			if (isEditMode) {
				View customNview = inflater.inflate(R.layout.toolbar_detail_delete_mode, null);
				actionBar.setCustomView(customNview);
				toolbarTextView = customNview.findViewById(R.id.toolbar_title);
				toolbarTextView.setText(getString(R.string.selected_count, "" + presenter.deleteListSize()));
				toolbarCheckBox = customNview.findViewById(R.id.action_bar_check_box);
				// The checkbox is set from presenter state before its listener is attached, so
				// this initial setChecked does not trigger a reselection.
				toolbarCheckBox.setChecked(presenter.actionBarIsChecked());
				toolbarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
						// The selection is rebuilt from scratch: cleared first, then every
						// selectable item is added only when checked. Unchecking therefore leaves
						// zero selected. With 10 items of which 2 are type 3, checking gives a
						// count of 8.
						presenter.clearEditList();
						for (ChatItem chatItem : adapter.getChatList()) {
							// view type 3 items are not selectable
							if (chatItem.getViewType() != 3) {
								if (isChecked) {
									presenter.addEditList(chatItem);
								}
							}
						}
						adapter.setCheckedAll(isChecked);
						adapter.notifyDataSetChanged();
						toolbarTextView.setText(getString(R.string.selected_count, "" + presenter.deleteListSize()));
						toolbar.setSubtitle("");
					}
				});
			} else {
				// In normal mode the up arrow closes the whole activity. The isAdded check avoids
				// calling finish from a detached fragment.
				toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
				toolbar.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isAdded() && getActivity() != null) {
							getActivity().finish();
						}
					}
				});
				View customNview = inflater.inflate(R.layout.toolbar_detail_normal_mode, null);
				actionBar.setCustomView(customNview);
				ImageView toolbarLogo = customNview.findViewById(R.id.toolbar_logo);
				toolbarLogo.setPadding(10, 10, 10, 6);
				toolbarLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_block_noti));
				toolbarLogo.setBackgroundColor(getResources().getColor(R.color.block_icon_background));
				TextView textView = customNview.findViewById(R.id.toolbar_title);

				textView.setText(R.string.block_title_notifications);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_delete_complete_mode) {
			presenter.onMenuDeleteClicked();
			return true;
		} else if (item.getItemId() == R.id.action_content_copy) {
			ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard service is handed to the presenter, which decides what text to copy.
			presenter.onCopyButtonClicked(clipboard);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onCustomBackPressed() {
		if (!isKeyEvent) {
			// Leaving edit mode resets the presenter's mode and selection and the adapter's check
			// state. It then rebuilds the menu back to normal mode and redraws the rows unchecked.
			// Outside edit mode, back closes the activity.
			if (presenter.isEditMode()) {
				presenter.setEditMode(false);
				presenter.clearEditList();
				adapter.setCheckedAll(false);
				invalidateOption();
				adapter.notifyDataSetChanged();
			} else {
				if (getActivity() != null) {
					getActivity().finish();
				}
			}
		}
		isKeyEvent = false;
	}

	@Override
	public void goFullScreenFragment(String notiID) {
		if (getActivity() != null) {
			// The full-screen view is added to the back stack, so back returns to this list.
			ActivityUtils.addFragmentToActivity(getActivity().getSupportFragmentManager(), FullScreenFragment.newInstance(notiID), containerId, true);
		}
	}


	@Override
	public void popBackStack() {

	}

	@Override
	public void invalidateOption() {
		if (getActivity() != null) {
			getActivity().invalidateOptionsMenu();
		}
	}

	@Override
	public void loadNotis(ChatItem chatItem, boolean isAllDeleteBool) {
	}

	@Override
	public void loadNotis(boolean first) {
	}

	@Override
	public void loadNotis(boolean first, String searchKeyword) {

	}

	@Override
	public void setStackFromEnd() {
		LogUtil.LOGI("setStackFromEnd", "setStackFromEnd" + adapter.getItemCount());
		// Only while idle: lists of more than 8 items are anchored to the bottom. For example, 9
		// items stack from the end, but 8 items stay top-anchored.
		if (!isScroll) {
			linearLayoutManager.setStackFromEnd(adapter.getItemCount() > 8);
		}
	}

	@Override
	public void scrollToPosition(final int lastEditedPos) {
		// Positions at or beyond the item count are ignored. The scroll runs now and again after
		// 300 ms. At 500 ms it runs once more only if the last item still isn't fully visible. new
		// Handler() binds to the calling thread's looper, so this must be called on a looper
		// thread.
		if (adapter.getItemCount() > lastEditedPos) {
			recyclerView.scrollToPosition(lastEditedPos);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					recyclerView.scrollToPosition(lastEditedPos);
				}
			}, 300);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (linearLayoutManager.findLastCompletelyVisibleItemPosition() != adapter.getItemCount() - 1) {
						recyclerView.scrollToPosition(lastEditedPos);
					}
				}
			}, 500);
		}
	}

	@Override
	public void setRecyclerViewScrollToPos(int position) {
		recyclerView.smoothScrollToPosition(position);
	}

	@Override
	public void showSnackBar() {
		try {
			if (getView() == null) {
				return;
			}
			// Undo goes to onClickSnackBarUndo. Any other dismissal, such as a timeout, swipe or
			// being replaced, goes to onDismissedSnackBar. DISMISS_EVENT_ACTION is excluded so an
			// undo is never also reported as a dismissal.
			Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.delete), Snackbar.LENGTH_SHORT)
					.setActionTextColor(getResources().getColor(R.color.brightPink))
					.setAction(getResources().getString(R.string.snack_bar_undo), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							presenter.onClickSnackBarUndo();
						}
					})
					.addCallback(new Snackbar.Callback() {
						@Override
						public void onShown(Snackbar snackbar) {
							super.onShown(snackbar);
						}

						@Override
						public void onDismissed(Snackbar snackbar, int event) {
							super.onDismissed(snackbar, event);
							if (event != DISMISS_EVENT_ACTION) {
								presenter.onDismissedSnackBar();
							}
						}
					});
			snackbar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showSnackBarForDeleteAll() {
		try {
			if (getView() == null) {
				return;
			}
			// Same undo and dismiss split as showSnackBar, routed to the presenter's delete-all
			// callbacks.
			Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.delete_all), Snackbar.LENGTH_SHORT)
					.setActionTextColor(getResources().getColor(R.color.brightPink))
					.setAction(getResources().getString(R.string.snack_bar_undo), new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							presenter.onClickSnackBarUndoForDeleteAll();
						}
					})
					.addCallback(new Snackbar.Callback() {
						@Override
						public void onShown(Snackbar snackbar) {
							super.onShown(snackbar);
						}

						@Override
						public void onDismissed(Snackbar snackbar, int event) {
							super.onDismissed(snackbar, event);
							if (event != DISMISS_EVENT_ACTION) {
								presenter.onDismissedSnackBarOfDeleteAll();
							}
						}
					});
			snackbar.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showEmptyView() {
		// The empty view is only shown, never hidden, here; goneEmptyView hides it. A non-empty
		// adapter leaves the layout as it is.
		if (adapter.getItemCount() == 0) {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyText.setText(getContext().getText(R.string.detail_title_empty));
		}
	}

	@Override
	public void goneEmptyView() {
		mEmptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void showSnackBarWithCopy() {
		if (getView() == null) {
			return;
		}
		Snackbar snackBar = Snackbar.make(getView(), getString(R.string.snack_bar_copy_message), Snackbar.LENGTH_SHORT);
		snackBar.show();
	}

	@Override
	public void runDeleteNotiDataTask() {
		// A new task is created per call, because an AsyncTask instance can be executed only once.
		new DeleteNotiDataTask(presenter, searchKeyword).execute();
	}


	/**
	 * Static nested class, so it holds no implicit reference to the fragment, only to the
	 * presenter and keyword. doInBackground runs the presenter's delete on a worker thread, and
	 * onPostExecute reports back on the main thread with the keyword.
	 */
	public static class DeleteNotiDataTask extends AsyncTask<Void, Void, Void> {
		private DetailBlockContract.Presenter presenter;
		private String searchKeyword;

		DeleteNotiDataTask(DetailBlockContract.Presenter presenter, String searchKeyword) {
			this.presenter = presenter;
			this.searchKeyword = searchKeyword;
		}
		@Override
		protected Void doInBackground(Void... voids) {
			if (presenter != null) {
				presenter.doInBackgroundDeleteNotiTask();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			if (presenter != null) {
				presenter.onPostExecuteDeleteNotiTask(searchKeyword);
			}
		}

	}


	@Override
	public boolean onFragmentBackPressed() {
		// Always returns true, so the back press is consumed even when the view is gone and
		// nothing else runs.
		if (getView() != null) {
			onCustomBackPressed();
		}
		return true;
	}
}
