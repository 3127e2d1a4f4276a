/*
 * Shows a two-pane tag browser: a list of classes beside the tags of the selected class. parseTags
 * reads the tag data from a cached JSON file, or from a bundled raw resource when that file is
 * empty. It fills allItems with class labels and tagItems with one SummaryItem per sub-tag.
 * initViews builds the views and shows the loading state, onDataReady binds the adapters and sizes
 * both lists, and onDataFailed shows the refresh bar. The click listeners in this package read and
 * replace the package-private fields, sharing selectedClass, tagItems and both adapters.
 */
package com.zaltatro.playerHD.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaltatro.playerHD.adapter.ChannelClassAdapter;
import com.zaltatro.playerHD.adapter.ClassTagAdapter;
import com.zaltatro.playerHD.config.StoragePaths;
import com.zaltatro.playerHD.entity.CodeLabel;
import com.zaltatro.playerHD.entity.CountTriple;
import com.zaltatro.playerHD.entity.SummaryItem;
import com.zaltatro.playerHD.protocol.ClassTagResponseHandler;
import com.zaltatro.playerHD.account.RequestManager;
import com.zaltatro.playerHD.account.RequestParams;
import com.zaltatro.playerHD.account.ResponseHandler;
import com.zaltatro.playerHD.utils.BackgroundRunner;
import com.zaltatro.playerHD.utils.FileUtils;
import com.zaltatro.playerHDyy.R;
import com.zaltatro.statistics.LibraryStatTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ClassTagPage extends MusicViewDelegate
	 implements android.widget.AdapterView.OnItemClickListener
{
	/**
	 * ClassListItemClickListener replaces this adapter on each class change, and
	 * ClassTagItemClickListener reads items from whichever instance is current.
	 */
	ClassTagAdapter tagAdapter;
	/**
	 * Code of the class being shown. 0 means all tags, which matches the first label that
	 * parseTags adds.
	 */
	int selectedClass;
	/**
	 * Every parsed sub-tag. The list is never filtered in place, so the class listener can rebuild
	 * any subset from it.
	 */
	ArrayList tagItems;
	private LinearLayout loadingBar;
	private LinearLayout refreshBar;
	ListView tagList;
	ListView classList;
	/**
	 * Class labels shared with classAdapter. The adapter is built over this same list before
	 * parsing fills it.
	 */
	private ArrayList allItems;
	ChannelClassAdapter classAdapter;
	View.OnClickListener itemClickListener;

	public ClassTagPage(BaseActivity baseactivity)
	{
		super(baseactivity);
		selectedClass = 0;
		itemClickListener = new ClassTagItemClickListener(this);
	}

	/**
	 * Visibility values are View constants: 0 is visible, 4 invisible and 8 gone. The class list
	 * is made invisible rather than gone, so it keeps its space in the layout.
	 */
	final void showLoading()
	{
		loadingBar.setVisibility(0);
		refreshBar.setVisibility(8);
		tagList.setVisibility(8);
		classList.setVisibility(4);
		findView(R.id.common_class_list_bg).setVisibility(4);
	}

	/**
	 * Returns true only when at least one sub-tag was parsed. A failed read of the bundled
	 * resource, a parse exception or empty data all give false.
	 */
	private boolean loadLocalTags()
	{
		boolean flag = false;
		byte data[] = FileUtils.readFile(StoragePaths.recommendClassTagPath);
		// A new list is created on each call, so sub-tags from an earlier load are not kept.
		tagItems = new ArrayList();
		if (data == null || data.length == 0)
		{
			// fall back to the tags bundled with the app
			InputStream inputstream = activity.getResources().openRawResource(R.raw.classtag);
			try
			{
				data = FileUtils.readStream(inputstream);
			} catch (IOException e)
			{
				return flag;
			}
		}
		if (data != null && data.length != 0)
		{
			try
			{
				// With cache set to false, parseTags only fills the lists and does not write the
				// cache file.
				parseTags(allItems, tagItems, data, false);
			} catch (Exception e)
			{
				// After a parse exception tagItems is null, so callers see no tags rather than a
				// half-filled list.
				tagItems = null;
				e.printStackTrace();
				return flag;
			}
			if (tagItems != null && tagItems.size() > 0)
			{
				flag = true;
			}
		}
		return flag;
	}

	protected final void initViews()
	{
		setContentView(R.layout.lable_class_view);
		tagList = (ListView)findView(R.id.class_tag_list);
		classList = (ListView)findView(R.id.common_class_list);
		loadingBar = (LinearLayout)findView(R.id.loading_bar);
		refreshBar = (LinearLayout)findView(R.id.refresh_bar);
		refreshBar.findViewById(R.id.btn_refresh).setOnClickListener(new RefreshClickListener(this));
		tagList.setOnItemClickListener(this);
		tagList.setDividerHeight(0);
		allItems = new ArrayList();
		classAdapter = new ChannelClassAdapter(activity, allItems);
		classList.setDividerHeight(0);
		classList.setOnItemClickListener(new ClassListItemClickListener(this));
		// The page stays in the loading state until onDataReady or onDataFailed switches it.
		showLoading();
	}

	/**
	 * Reports whether local tag data could be loaded and parsed.
	 */
	protected final boolean isLoggedIn()
	{
		return loadLocalTags();
	}

	protected final void refreshData()
	{
		ResponseHandler responseHandler;
		Hashtable params;
		RequestParams requestparams;
		try
		{
			params = new Hashtable();
			// The request carries a single parameter, cmd = 100.
			params.put("cmd", Integer.valueOf(100));
			requestparams= new RequestParams();
			responseHandler=new ClassTagResponseHandler();
			requestparams.setParams(params);
			RequestManager.getInstance().execute(requestparams, responseHandler);
			responseHandler.onResult(new ArrayList());
			// report whether the request succeeded
			sendTagRequest(1);
		} catch (Exception e)
		{
			sendTagRequest(0);
		}
	}

	protected final void onDataReady()
	{
		// The first adapter shows the whole tagItems list, which matches the initial selectedClass
		// of 0.
		tagAdapter = new ClassTagAdapter(activity, tagItems, itemClickListener);
		tagList.setAdapter(tagAdapter);
		classList.setAdapter(classAdapter);
		loadingBar.setVisibility(8);
		refreshBar.setVisibility(8);
		tagList.setVisibility(0);
		classList.setVisibility(0);
		findView(R.id.common_class_list_bg).setVisibility(0);
		// Only the first value of each height array is passed to adjustListHeight.
		int classHeights[] = activity.getResources().getIntArray(R.array.channel_class_list_item_height_value);
		adjustListHeight(classList, classAdapter, classHeights[0]);
		int tagHeights[] = activity.getResources().getIntArray(R.array.lable_class_linear_minheight_value);
		adjustListHeight(tagList, tagAdapter, tagHeights[0]);
	}

	protected final void onDataFailed()
	{
		loadingBar.setVisibility(8);
		refreshBar.setVisibility(0);
		tagList.setVisibility(8);
		classList.setVisibility(8);
		findView(R.id.common_class_list_bg).setVisibility(8);
	}
	
	/**
	 * Applies the same sizing as onDataReady and resets both dividers, but does not rebind any
	 * adapter.
	 */
	public final void refreshLists()
	{
		int classHeights[] = activity.getResources().getIntArray(R.array.channel_class_list_item_height_value);
		adjustListHeight(classList,classAdapter, classHeights[0]);
		int tagHeights[] = activity.getResources().getIntArray(R.array.lable_class_linear_minheight_value);
		adjustListHeight(tagList,tagAdapter, tagHeights[0]);
		classList.setDividerHeight(0);
		tagList.setDividerHeight(0);
	}

	/**
	 * type is 1 after a completed request and 0 after an exception. The record is sent through
	 * BackgroundRunner, off the caller's thread.
	 */
	private static void sendTagRequest(int type) {
		CountTriple localCountTriple=new CountTriple();
		// Only the second field varies between calls; the first is 22 and the third is 3.
		localCountTriple.setThird(3);
		localCountTriple.setSecond(type);
		localCountTriple.setFirst(22);
		LibraryStatTask statTask=new LibraryStatTask(activity, localCountTriple);
		BackgroundRunner.runInBackground(statTask);
	}

	/**
	 * Parses UTF-8 JSON whose status is "1" and whose data array holds classes, each with tagid,
	 * tagname and a subtag array. tags gets a code-0 label first, then the class labels. subTags
	 * gets one SummaryItem per sub-tag: level and title come from the parent, and count and
	 * description come from the sub-tag. Returns true on success. A JSON error returns false, but
	 * any items already added stay in the lists.
	 */
	public static boolean parseTags(ArrayList tags, ArrayList subTags, byte[] data, boolean cache)
	{
		boolean flag;
		if (data != null && data.length != 0)
		{
			String s;
			try
			{
				s = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				return false;
			}
			if (subTags != null && !TextUtils.isEmpty(s))
			{
				flag = false;
				try
				{
					JSONObject jsonobject = new JSONObject(s);
					// Status must equal "1", ignoring case. Any other value returns false and
					// leaves the lists untouched.
					if (jsonobject.getString("status") == null)
					{
						flag = false;
					} else if (!"1".equalsIgnoreCase(jsonobject.getString("status")))
					{
						flag = false;
					} else
					{
						JSONArray jsonarray = jsonobject.getJSONArray("data");
						if (jsonarray != null)
						{
							int count = jsonarray.length();
							CodeLabel codelabel = new CodeLabel();
							codelabel.setCode(0);
							codelabel.setLabel("全部");
							tags.add(codelabel);
							ArrayList classLabels = new ArrayList();
							for (int l = 0; l < count; l++)
							{
								JSONObject tagObject = jsonarray.getJSONObject(l);
								int tagId = tagObject.getInt("tagid");
								String tagName = tagObject.getString("tagname");
								JSONArray subTagArray = tagObject.getJSONArray("subtag");
								CodeLabel classLabel = new CodeLabel();
								classLabel.setCode(tagId);
								classLabel.setLabel(tagName);
								classLabels.add(classLabel);
								if (subTagArray != null)
								{
									int subCount = subTagArray.length();
									for (int i2 = 0; i2 < subCount; i2++)
									{
										SummaryItem summaryitem = new SummaryItem();
										summaryitem.setLevel(tagId);
										summaryitem.setTitle(tagName);
										JSONObject subTagObject = subTagArray.getJSONObject(i2);
										int subTagId = subTagObject.getInt("tagid");
										String subTagName = subTagObject.getString("tagname");
										// The sub-tag id goes into count, and
										// ClassTagItemClickListener later sends it as tagid.
										summaryitem.setCount(subTagId);
										summaryitem.setDescription(subTagName);
										subTags.add(summaryitem);
									}
								}
							}
							// class labels are listed in reverse order after "all"
							if (classLabels.size() > 0)
							{
								// The class labels are added backwards. For example, classes A, B
								// and C in the data give tags the code-0 label followed by C, B
								// and A.
								for (int j1 = classLabels.size() - 1; j1 >= 0; j1--)
								{
									tags.add((CodeLabel)classLabels.get(j1));
								}
							}
							if (cache)
							{
								String cachePath = StoragePaths.recommendClassTagPath;
								try
								{
									FileUtils.createFile(cachePath, 0);
									byte cached[] = FileUtils.readFile(cachePath);
									// The file is written only when the stored text differs, so
									// identical data leaves it untouched.
									if (!s.equals(new String(cached, "UTF-8")))
									{
										FileUtils.writeFile(cachePath, data);
									}
								} catch (Exception exception)
								{
									// On any cache error the file is written with null data and
									// false is returned, even though both lists are already
									// filled.
									FileUtils.writeFile(cachePath, (byte[])null);
									return false;
								}
							}
							return true;
						}
						flag = false;
					}
				} catch (Exception e)
				{
				}
			} else
			{
				flag = false;
			}
		} else
		{
			flag = false;
		}
		return flag;
	}

	/**
	 * Row clicks on the tag list do nothing here. Taps are handled by the cell listener that is
	 * passed to ClassTagAdapter.
	 */
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
	}

}
