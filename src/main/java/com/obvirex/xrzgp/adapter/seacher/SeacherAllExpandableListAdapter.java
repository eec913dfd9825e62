/*
 * Backs an expandable list of search results, or of search history, split into up to four
 * sections: combinations, stocks, users and articles. Empty sections are skipped, and group
 * positions are mapped to sections in that fixed order. In the general search, a section holding
 * more than three items shows three rows plus a "look more" row. Each row's add button carries its
 * item in view tags, so one onClick can read them. It then saves a stock or combination, asks a
 * listener to follow a user, or, in the adjustment mode, appends a stock to a caller's list. Saved
 * stock codes and combination ids are kept as "_"-separated strings, which rows check to show
 * items as already added.
 */
package com.obvirex.xrzgp.adapter.seacher;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ralrazo.storm.entity.OptionalBean;
import com.ralrazo.storm.manager.BusinessManager;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.activity.b_client.BClientAdjustActivity;
import com.obvirex.xrzgp.db.DbManager;
import com.obvirex.xrzgp.holdView.stock.SeacherArticleHoldView;
import com.obvirex.xrzgp.holdView.stock.SeacherCombHoldView;
import com.obvirex.xrzgp.holdView.stock.SeacherFnUserHoldView;
import com.obvirex.xrzgp.holdView.stock.SeacherLookMoreHoldView;
import com.obvirex.xrzgp.holdView.stock.SeacherTitleHoldView;
import com.obvirex.xrzgp.holdView.stock.StockSeachHoldView;
import com.obvirex.xrzgp.impl.seacher.SeacherArticleHistoryCache;
import com.obvirex.xrzgp.impl.seacher.SeacherCombHistoryCache;
import com.obvirex.xrzgp.impl.seacher.SeacherFnUserHistoryCache;
import com.obvirex.xrzgp.impl.seacher.SeacherStockHistoryCache;
import com.obvirex.xrzgp.model.article.SeacherArticleItem;
import com.obvirex.xrzgp.model.comb.Combination;
import com.obvirex.xrzgp.model.fnuser.FnUser;
import com.obvirex.xrzgp.model.seacher.SeacherAllArticleModel;
import com.obvirex.xrzgp.model.seacher.SeacherAllCombModel;
import com.obvirex.xrzgp.model.seacher.SeacherAllFnUserModel;
import com.obvirex.xrzgp.model.seacher.SeacherAllStocksModel;
import com.obvirex.xrzgp.model.stock.StocksModel;
import com.obvirex.xrzgp.response.b_client.AdjustStockBeanResponse;
import com.obvirex.xrzgp.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class SeacherAllExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	
	/**
	 * These constants serve both as group kinds and as child view types for recycling;
	 * TYPE_LOOK_MORE is used only as the child type of the trailing "look more" row.
	 */
	public static final int TYPE_COMB = 1;
	
	public static final int TYPE_FNUSER = 2;
	
	public static final int TYPE_STOCK = 3;
	
	public static final int TYPE_ARTICLE = 4;
	
	public static final int TYPE_LOOK_MORE = 5;
	
	private LayoutInflater inflater;
	
	private SeacherAllFnUserModel users;
	
	private SeacherAllCombModel portfolios;
	
	private SeacherAllStocksModel stocks;
	
	private SeacherAllArticleModel article;
	
	private String[] title;
	
	private String[] look_more;
	
	private Context context;
	
	private DbManager.OptionalManager optionalManager;
	
	private BusinessManager businessManager;
	
	private DbManager.StocksManager stocksManager;
	
	/**
	 * Ids of saved combinations, each followed by "_". It is rebuilt from the optional table by
	 * combSqlQueryAllListToStringScode and otherwise changed only by addComb and delComb, so rows
	 * test membership without a database query.
	 */
	private StringBuffer combSqlQueryAllStringCode = new StringBuffer();
	
	/**
	 * Codes of saved stocks, each followed by "_". It is rebuilt by
	 * stocksSqlQueryAllListToStringScode and otherwise changed only by addStock and delStock.
	 */
	private StringBuffer stocksSqlQueryAllStringCode = new StringBuffer();
	
	// 添加控件
	private View addTvView;
	
	// 添加控件
	private View addImgView;
	
	// 添加数据Model
	private Object model;
	
	// 添加Type 1是组合 2加粉 3是股票
	private int type;
	
	/**
	 * Receives the add request for users, since the adapter performs no follow action of its own.
	 */
	private OnFnuserAddListener onFnuserAddListener;
	
	// 是否显示历史
	private boolean isShowHistory = false;
	
	/**
	 * These caches are read once at construction, and showHistory builds the section models from
	 * their current lists.
	 */
	public SeacherCombHistoryCache combHistoryCache;
	
	public SeacherStockHistoryCache stockHistoryCache;
	
	public SeacherFnUserHistoryCache fnuserHistoryCache;
	
	public SeacherArticleHistoryCache articleHistoryCache;
	
	/**
	 * Value 0 is the general search, with "look more" rows, saved marks and the add-to-saved
	 * click. Value 1 makes clicks append stocks to search_type_stock_datas and makes stock rows
	 * use the one-argument initData. Any other value shows every child with no "look more" row and
	 * ignores clicks.
	 */
	private int searchType;
	
	/**
	 * The caller's list of stocks in the combination being adjusted; addBClientAdjustStock appends
	 * to it, and each newly created stock holder receives it.
	 */
	private ArrayList<AdjustStockBeanResponse> search_type_stock_datas;
	
	/**
	 * Chooses the target-price multiplier in addBClientAdjustStock.
	 */
	private int b_client_combHoldType;

	/**
	 * The string arrays supply group titles and "look more" labels at indices 0 to 2, for
	 * combinations, stocks and users. The saved codes and the history lists are loaded here,
	 * before any view is built.
	 */
	public SeacherAllExpandableListAdapter(Context context) {
		this.context = context;
		this.businessManager = new BusinessManager(context, "seacherAll");
		this.inflater = LayoutInflater.from(this.context);
		this.title = context.getResources().getStringArray(R.array.seacher_all_title);
		this.look_more = context.getResources().getStringArray(R.array.seacher_all_look_more);
		this.stocksManager = DbManager.StocksManager.getInstance(context);
		this.optionalManager = DbManager.OptionalManager.getInstance(context);
		initOptional();
		initHistory();
		searchType = 0;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}

	public void setSearchData(ArrayList<AdjustStockBeanResponse> search_type_stock_datas) {
		this.search_type_stock_datas = search_type_stock_datas;
	}

	/**
	 * Re-reads both saved lists from the database and replaces the code strings; call it when
	 * saved items change through anything other than addStock, addComb, delStock or delComb.
	 */
	public void initOptional() {
		stocksSqlQueryAllListToStringScode();
		combSqlQueryAllListToStringScode();
	}

	private void stocksSqlQueryAllListToStringScode() {
		// A fresh buffer drops codes that are no longer saved, and a null or empty query leaves it
		// empty, so no row shows as added. Example: saved codes 600000 and 000001 give
		// "600000_000001_".
		stocksSqlQueryAllStringCode = new StringBuffer();
		List<StocksModel> stocksSqlQueryAllList = stocksManager.queryAll();
		if (stocksSqlQueryAllList != null && stocksSqlQueryAllList.size() > 0) {
			for (StocksModel model : stocksSqlQueryAllList) {
				stocksSqlQueryAllStringCode.append(model.getCode() + "_");
			}
		}
	}

	private void combSqlQueryAllListToStringScode() {
		// Same as the stock version, but it collects getCid of each bean from the optional table.
		combSqlQueryAllStringCode = new StringBuffer();
		List<OptionalBean> stocksSqlQueryAllList = optionalManager.queryAll();
		if (stocksSqlQueryAllList != null && stocksSqlQueryAllList.size() > 0) {
			for (OptionalBean model : stocksSqlQueryAllList) {
				combSqlQueryAllStringCode.append(model.getCid() + "_");
			}
		}
	}

	private void initHistory() {
		combHistoryCache = new SeacherCombHistoryCache(context);
		combHistoryCache.readList();

		stockHistoryCache = new SeacherStockHistoryCache(context);
		stockHistoryCache.readList();

		fnuserHistoryCache = new SeacherFnUserHistoryCache(context);
		fnuserHistoryCache.readList();

		articleHistoryCache = new SeacherArticleHistoryCache(context);
		articleHistoryCache.readList();
	}
	
	/**
	 * Sets the history flag, which every row holder receives. A value equal to one of the five
	 * type constants replaces only one section model and leaves the others as they were. Any other
	 * value, including 0, rebuilds all sections through the private overload.
	 */
	public void showHistory(int searchType) {
		setShowHistory(true);
		if (searchType == TYPE_COMB) {
			SeacherAllStocksModel model = new SeacherAllStocksModel();
			setStocks(model);
		} else if (searchType == TYPE_FNUSER) {
			SeacherAllStocksModel model = new SeacherAllStocksModel();
			model.setData(stockHistoryCache.list);
			model.setTotal(stockHistoryCache.list.size());
			setStocks(model);
		} else if (searchType == TYPE_ARTICLE) {
			SeacherAllFnUserModel model = new SeacherAllFnUserModel();
			model.setData(fnuserHistoryCache.list);
			model.setTotal(fnuserHistoryCache.list.size());
			setUsers(model);
		} else if (searchType == TYPE_STOCK) {
			SeacherAllCombModel model = new SeacherAllCombModel();
			model.setData(combHistoryCache.list);
			model.setTotal(combHistoryCache.list.size());
			setPortfolios(model);
		} else if (searchType == TYPE_LOOK_MORE) {
			// This model gets no total, which getChildrenCount does not need, because for articles
			// it reads only the data size.
			SeacherAllArticleModel model = new SeacherAllArticleModel();
			model.setData(articleHistoryCache.list);
			setArticle(model);
		} else {
			showHistory();
		}
	}

	/**
	 * The totals are set to the list sizes, so a history longer than three items still collapses
	 * to three rows plus "look more" when searchType is 0. Articles are cleared, which removes
	 * their group.
	 */
	private void showHistory() {
		setShowHistory(true);
		SeacherAllCombModel model = new SeacherAllCombModel();
		model.setData(combHistoryCache.list);
		model.setTotal(combHistoryCache.list.size());
		setPortfolios(model);

		SeacherAllStocksModel model1 = new SeacherAllStocksModel();
		model1.setData(stockHistoryCache.list);
		model1.setTotal(stockHistoryCache.list.size());
		setStocks(model1);

		SeacherAllFnUserModel model2 = new SeacherAllFnUserModel();
		model2.setData(fnuserHistoryCache.list);
		model2.setTotal(fnuserHistoryCache.list.size());
		setUsers(model2);

		// 文章搜索记录不显示
		setArticle(null);
	}

	public void setPortfolios(SeacherAllCombModel portfolios) {
		this.portfolios = portfolios;
	}

	public void setStocks(SeacherAllStocksModel stocks) {
		this.stocks = stocks;
	}

	public void setUsers(SeacherAllFnUserModel users) {
		this.users = users;
	}

	public void setShowHistory(boolean isShowHistory) {
		this.isShowHistory = isShowHistory;
	}

	public SeacherAllCombModel getPortfolios() {
		return this.portfolios;
	}

	public SeacherAllStocksModel getStocks() {
		return this.stocks;
	}

	public SeacherAllFnUserModel getUsers() {
		return this.users;
	}
	
	public SeacherAllArticleModel getArticle() {
		return this.article;
	}
	
	public void setArticle(SeacherAllArticleModel article) {
		this.article = article;
	}


	/**
	 * Counts the non-empty sections with the same has* tests that getGroupCustomType uses to map
	 * positions, so the two must change together. Example: no combinations, with stocks and
	 * articles present, gives 2 groups.
	 */
	@Override
	public int getGroupCount() {
		int groupCount = 0;
		if (hasComb()) {
			groupCount++;
		}

		if (hasStock()) {
			groupCount++;
		}

		if (hasFnUser()) {
			groupCount++;
		}

		if (hasArticle()) {
			groupCount++;
		}
		return groupCount;
	}

	/**
	 * Article groups get their own group view type because getTitleView returns a bare View for
	 * them with no holder tag. Sharing the title type would let that view come back as convertView
	 * for a title group, whose tag would then be null.
	 */
	@Override
	public int getGroupType(int groupPosition) {
		if (getGroupCustomType(groupPosition) == TYPE_ARTICLE) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Example: with no combinations and with stocks and articles present, position 0 yields
	 * TYPE_STOCK. Position 1 calls typeAfter(TYPE_STOCK); hasFnUser is false and hasArticle is
	 * true, so it yields TYPE_ARTICLE. Position n makes n+1 passes through the recursion.
	 */
	public int getGroupCustomType(int groupPosition) {
		int type = TYPE_COMB;
		// Groups always appear in the fixed order combination, stock, user, article, with empty
		// sections skipped. Each position after 0 resolves the type before it by recursion and
		// takes the next type after it that has data. Positions beyond 3 fall back to TYPE_COMB.
		if (groupPosition == 0) {
			if (!hasComb()) {
				if (hasStock()) {
					type = TYPE_STOCK;
				} else if (hasFnUser()) {
					type = TYPE_FNUSER;
				} else if (hasArticle()) {
					type = TYPE_ARTICLE;
				}
			}
		} else if (groupPosition > 0 && groupPosition <= 3) {
			type = typeAfter(getGroupCustomType(groupPosition - 1));
		}
		return type;
	}

	/**
	 * The first type after the given one, in the order combination, stock, user, article, that
	 * has data; TYPE_COMB when none has.
	 */
	private int typeAfter(int previousType) {
		if (previousType == TYPE_COMB && hasStock()) {
			return TYPE_STOCK;
		} else if ((previousType == TYPE_COMB || previousType == TYPE_STOCK) && hasFnUser()) {
			return TYPE_FNUSER;
		} else if (previousType != TYPE_ARTICLE && hasArticle()) {
			return TYPE_ARTICLE;
		}
		return TYPE_COMB;
	}

	/**
	 * Type 0 is the title header and type 1 is the empty article header, matching getGroupType.
	 */
	@Override
	public int getGroupTypeCount() {
		return 2;
	}


	/**
	 * The group's section model must be non-null, which holds for positions below getGroupCount.
	 * Example: 7 stocks with searchType 0 give 4 children, three stocks and "look more"; with
	 * searchType 1 they give all 7. The cut-off compares getTotal, while the uncut count uses the
	 * data size.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		int type = getGroupCustomType(groupPosition);
		int count = 0;

		// 超过3条时显示3条加“查看更多”
		if (type == TYPE_COMB) {
			if (portfolios.getTotal() > 3 && searchType==0) {
				count = 4;
			} else {
				count = portfolios.getData().size();
			}
		} else if (type == TYPE_STOCK) {
			if (stocks.getTotal() > 3 && searchType==0) {
				count = 4;
			} else {
				count = stocks.getData().size();
			}
		} else if (type == TYPE_FNUSER) {
			if (users.getTotal() > 3  && searchType==0) {
				count = 4;
			} else {
				count = users.getData().size();
			}
		} else if (type == TYPE_ARTICLE) {
			// Articles are never cut to three and get no "look more" row.
			count = article.getData().size();
		}
		return count;
	}

	/**
	 * For searchType 0, positions 3 and up of a non-article group are TYPE_LOOK_MORE; since
	 * getChildrenCount caps such groups at 4, that is only the fourth row. Example: a stock total
	 * of 5 gives children 0 to 2 as TYPE_STOCK and child 3 as TYPE_LOOK_MORE.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		int childType = 5;
		// Any typed search (searchType 1 or more) never shows "look more", and neither does an
		// article group, so every child takes its group's type.
		if (searchType >= 1) {
			childType = getGroupCustomType(groupPosition);
		} else if ((childPosition == 3 || childPosition > 2) && getGroupCustomType(groupPosition) != TYPE_ARTICLE) {
			childType = TYPE_LOOK_MORE;
		} else {
			childType = getGroupCustomType(groupPosition);
		}
		return childType;
	}

	/**
	 * Child types run from 1 to 5, and the framework needs every type to be below this count, so 6
	 * leaves 0 unused.
	 */
	@Override
	public int getChildTypeCount() {
		return 6;
	}

	/**
	 * A section counts only when its model and its data list exist and the list is non-empty; a
	 * model with a positive total but empty data is treated as absent.
	 */
	public boolean hasComb() {
		return portfolios != null && portfolios.getData() != null && portfolios.getData().size() > 0;
	}

	public boolean hasStock() {
		return stocks != null && stocks.getData() != null && stocks.getData().size() > 0;
	}

	public boolean hasFnUser() {
		return users != null && users.getData() != null && users.getData().size() > 0;
	}
	
	public boolean hasArticle() {
		return article != null && article.getData() != null && article.getData().size() > 0;
	}



	/**
	 * No group or child objects are returned; item data is reachable only through the section
	 * getters.
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/**
	 * Ids are plain positions and hasStableIds is false, since a group's position shifts when an
	 * earlier section becomes empty.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		LogUtil.i("SeacherAllFragmentActivity getGroupView groupPosition:"+groupPosition
				+",getGroupType:"+getGroupCustomType(groupPosition)+",convertView:"+convertView);
		return getTitleView(groupPosition, convertView, parent);
	}

	public View getTitleView(int position, View convertView, ViewGroup parent) {
		SeacherTitleHoldView holdView;
		int type = getGroupCustomType(position);
		
		// Article groups show no header: a new empty View each time, which never goes through the
		// holder path below.
		if (type == TYPE_ARTICLE) {
			convertView = new View(context);
			return convertView;
		}
		
		// A new view stores its holder in the tag, and a recycled view gives it back, which works
		// because only title views share this group type.
		if (convertView == null) {
			holdView = new SeacherTitleHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (SeacherTitleHoldView) convertView.getTag();
		}

		// Titles come from indices 0, 1 and 2 for combinations, stocks and users.
		String title = "";
		if (type == TYPE_COMB) {
			title = this.title[0];
		} else if (type == TYPE_STOCK) {
			title = this.title[1];
		} else if (type == TYPE_FNUSER) {
			title = this.title[2];
		} 

		convertView.setVisibility(View.VISIBLE);
		holdView.initData(title);
		return convertView;
	}


	/**
	 * Dispatches on getChildType, so a recycled convertView always matches the holder class its
	 * builder casts to.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		int childType = getChildType(groupPosition, childPosition);
		switch (childType) {
			case TYPE_FNUSER :
				convertView = getFnuserView(childPosition, convertView, parent);
				break;
			case TYPE_COMB :
				convertView = getCombView(childPosition, convertView, parent);
				break;
			case TYPE_STOCK :
				convertView = getStockView(childPosition, convertView, parent);
				break;
			case TYPE_ARTICLE :
				convertView = getArticleView(childPosition, convertView, parent);
				break;
			case TYPE_LOOK_MORE :
				convertView = getLookMoreView(groupPosition, childPosition, convertView, parent);
				break;
		}
		return convertView;
	}
	
	
	
	/**
	 * The label depends on the group type, not the row, using look_more indices 0 to 2; article
	 * groups never reach here because they have no "look more" row.
	 */
	public View getLookMoreView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
		SeacherLookMoreHoldView holdView;

		if (convertView == null) {
			holdView = new SeacherLookMoreHoldView();
			convertView = holdView.initView(inflater);
			convertView.setTag(holdView);
		} else {
			holdView = (SeacherLookMoreHoldView) convertView.getTag();
		}

		int type = getGroupCustomType(groupPosition);
		String title = "";
		if (type == TYPE_COMB) {
			title = look_more[0];
		} else if (type == TYPE_STOCK) {
			title = look_more[1];
		} else if (type == TYPE_FNUSER) {
			title = look_more[2];
		} 
		
		holdView.initData(title);
		return convertView;
	}
	
	/**
	 * When the data is missing or the position is out of range, the given convertView is returned
	 * untouched.
	 */
	public View getCombView(int position, View convertView, ViewGroup parent) {
		if (portfolios != null
			&& portfolios.getData() != null && portfolios.getData().size() > 0 
			&& portfolios.getData().size() - 1 >= position) {
			SeacherCombHoldView holdView;

			if (convertView == null) {
				holdView = new SeacherCombHoldView();
				convertView = holdView.initView(inflater, searchType);
				convertView.setTag(holdView);
			} else {
				holdView = (SeacherCombHoldView) convertView.getTag();
			}


			Combination model = portfolios.getData().get(position);

			// The add button carries its type, its item and the "added" label view as tags, so the
			// shared onClick can act and later swap the button for the label.
			holdView.getImg_add().setTag(R.id.tag_type, TYPE_COMB);
			holdView.getImg_add().setTag(R.id.tag_model, model);
			holdView.getImg_add().setTag(R.id.tag_view, holdView.getTv_add());
			holdView.getImg_add().setOnClickListener(this);
			
			// The ids of saved combinations are kept as one string of "id_" entries, so membership
			// is a search for the id followed by "_" at the start or right after another "_".
			int index = ("_" + combSqlQueryAllStringCode).indexOf("_" + portfolios.getData().get(position).getId() + "_");
			boolean add = (index == -1 ? false : true);
			holdView.initData(model, add, isShowHistory);
			return convertView;
		} 
		return convertView;
	}


	/**
	 * Same range test as getCombView, but a null item in the data returns null instead of a view.
	 */
	public View getStockView(int position, View convertView, ViewGroup parent) {

		if (stocks != null
			&& stocks.getData() != null && stocks.getData().size() > 0 
			&& stocks.getData().size() - 1 >= position) {
			StocksModel model = stocks.getData().get(position);
			if(model == null){
				return null;
			} 
			
			StockSeachHoldView holdView;

			if (convertView == null) {
				holdView = new StockSeachHoldView();
				convertView = holdView.initView(inflater, searchType);
				convertView.setTag(holdView);
				// Only a newly created holder receives search_type_stock_datas, so a recycled
				// holder keeps the list it was given when it was created.
				holdView.setSearchData(search_type_stock_datas); 
			} else {
				holdView = (StockSeachHoldView) convertView.getTag();
			}

			holdView.getImg_add().setTag(R.id.tag_type, TYPE_STOCK);
			holdView.getImg_add().setTag(R.id.tag_model, model);
			holdView.getImg_add().setTag(R.id.tag_view, holdView.getTv_add());
			holdView.getImg_add().setOnClickListener(this);
			
			// The code plus "_" is searched with no leading "_", unlike combinations. Only
			// searchType 1 skips the saved mark; every other value passes it along with
			// isShowHistory.
			if(searchType == 0){
				boolean add = stocksSqlQueryAllStringCode.indexOf(model.getCode() + "_") == -1 ? false : true;
				holdView.initData(model, add, isShowHistory);
			}else if(searchType == 1){
				holdView.initData(model);
			}else{
				boolean add = stocksSqlQueryAllStringCode.indexOf(model.getCode() + "_") == -1 ? false : true;
				holdView.initData(model, add, isShowHistory);
			}
			
			return convertView;
		} 
		return convertView;
	}

	/**
	 * User rows get no saved mark from this adapter; the holder gets only the item and the history
	 * flag, and the item's fans flag is set in addOrFansOnClickSuccess.
	 */
	public View getFnuserView(int position, View convertView, ViewGroup parent) {

		if (users != null
			&& users.getData() != null && users.getData().size() > 0 
			&& users.getData().size() - 1 >= position) {
			SeacherFnUserHoldView holdView;

			if (convertView == null) {
				holdView = new SeacherFnUserHoldView();
				convertView = holdView.initView(inflater, searchType);
				convertView.setTag(holdView);

			} else {
				holdView = (SeacherFnUserHoldView) convertView.getTag();
			}
			FnUser model = users.getData().get(position);
			holdView.getImg_add().setTag(R.id.tag_type, TYPE_FNUSER);
			holdView.getImg_add().setTag(R.id.tag_model, model);
			holdView.getImg_add().setTag(R.id.tag_view, holdView.getTv_add());
			holdView.getImg_add().setOnClickListener(this);
			holdView.initData(model, isShowHistory);

			return convertView;
		} 
		return convertView;
	}
	
	public View getArticleView(int position, View convertView, ViewGroup parent) {
		if (article != null && article.getData() != null && article.getData().size() > 0 && article.getData().size() - 1 >= position) {
			SeacherArticleHoldView holdView;

			if (convertView == null) {
				holdView = new SeacherArticleHoldView();
				convertView = holdView.initView(inflater);
				convertView.setTag(holdView);
			} else {
				holdView = (SeacherArticleHoldView) convertView.getTag();
			}
			
			SeacherArticleItem model = article.getData().get(position);
			
			
			// The second argument is true only for the last article, at index size minus 1.
			holdView.initData(model, position == article.getData().size() - 1);
			return convertView;
		}
		return convertView;
	}
	

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	/**
	 * Runs for every add button bound in the row builders. Each click overwrites the pending view,
	 * label, type and item, so only the latest click is pending. These stay set until
	 * addOrFansOnClickSuccess clears them, which addBClientAdjustStock does not call. For any
	 * searchType other than 0 or 1, the state is stored and nothing else happens.
	 */
	@Override
	public void onClick(View v) {
		addImgView = v;
		addTvView = (View) v.getTag(R.id.tag_view);
		type = (Integer) v.getTag(R.id.tag_type);
		this.model = v.getTag(R.id.tag_model);
		if(searchType == 0){
			addOrFansOnClick();
		}else if(searchType == 1){
			addBClientAdjustStock();
		}
	}
	
	
	/**
	 * setSearchData must have been called first, since the list is read without a null check. Only
	 * stock items are handled.
	 */
	private void addBClientAdjustStock(){
		if(model instanceof StocksModel){
			// The list holds at most 8 stocks; at 8 or more, a short toast is shown and nothing is
			// added.
			if(search_type_stock_datas.size() >= 8){
				ToastUtil.showShortMsg("组合中的股票不能超过8只");
			}else{
				// The button is swapped for its label at once, with no server call.
				addTvView.setVisibility(View.VISIBLE);
				addImgView.setVisibility(View.GONE);
				
				AdjustStockBeanResponse vo = AdjustStockBeanResponse.genralAdjustStockBeanResponse((StocksModel)model);
				// Example: a price of 10.00 gives a stop of 9.2, and a target of 11.5 for
				// COMB_HOLD_TYPE_MIN or 13.5 otherwise.
				vo.setStopPrice(vo.getPrice()*0.92);
				vo.setIsNewAdd(1);
				if(b_client_combHoldType == BClientAdjustActivity.COMB_HOLD_TYPE_MIN){
					vo.setTargetPrice(vo.getPrice()*1.15);
				}else{
					vo.setTargetPrice(vo.getPrice()*1.35);
				}
				// The entry goes into the caller's own list object, so the caller sees the new
				// stock.
				search_type_stock_datas.add(vo);
			}
		}
	}
	
	
	private void resetAddOrFansOnClick() {
		this.addTvView = null;
		this.addImgView = null;
		this.model = null;
		// -1 matches none of the type constants, so no branch in addOrFansOnClick fires.
		this.type = -1;

	}

	/**
	 * Needs the pending state from onClick. For a logged-in user, combinations and stocks are
	 * saved and marked here, and users go to the listener. Otherwise it starts login for a result,
	 * which casts context to Activity and leaves the pending state in place.
	 */
	public void addOrFansOnClick() {
		if (model == null) {
			return;
		}
		if (BusinessManager.getUserIsLogin(context)) {
			if (type == TYPE_COMB) {
				addCombOptional();
			} else if (type == TYPE_STOCK) {
				addStockOptional();
			} else if (type == TYPE_FNUSER) {
				if (onFnuserAddListener != null) {
					onFnuserAddListener.onAdd();
				}
			}
		} else {
			IntentUtils.startActivityForResultLogin((Activity)context);
		}
	}

	public void setOnFnuserAddListener(OnFnuserAddListener onFnuserAddListener) {
		this.onFnuserAddListener = onFnuserAddListener;
	}

	public interface OnFnuserAddListener {
		void onAdd();
	}

	/**
	 * Returns "" when the pending item is not a user, including after the state is reset.
	 */
	public String getAddFnuserId() {
		return model != null && model instanceof FnUser ? ((FnUser) model).getId() + "" : "";
	}

	/**
	 * Swaps the clicked button for its label and marks a user item as followed, so a redraw shows
	 * it. It then clears the pending state, so a second call changes nothing.
	 */
	public void addOrFansOnClickSuccess() {
		if (addTvView != null) {
			addTvView.setVisibility(View.VISIBLE);
		}
		if (addImgView != null) {
			addImgView.setVisibility(View.GONE);
		}
		if (model != null && model instanceof FnUser) {
			((FnUser) model).setFans(true);
		}

		resetAddOrFansOnClick();
	}


	public void addStockOptional() {
		if (model == null || !(model instanceof StocksModel)) {
			return;
		}
		StocksModel addStockModel = (StocksModel) model;
		// The local code string is updated before the sync, so rows drawn afterwards show the
		// stock as added.
		addStock(addStockModel);
		businessManager.addStockAndSync(addStockModel);
		addOrFansOnClickSuccess();
	}

	public void addStock(StocksModel model) {
		if (model == null) {
			return;
		}
		// The hasStock test keeps a code from being appended twice, so one removal in delStock
		// clears it.
		if (!hasStock(model)) {
			stocksSqlQueryAllStringCode.append(model.getCode() + "_");
		}

	}

	/**
	 * Removes only the first match of the code plus "_". Example: deleting 000001 from
	 * "600000_000001_" finds index 7 and cuts 7 characters, leaving "600000_".
	 */
	public void delStock(StocksModel model) {
		if (model == null) {
			return;
		}
		if (hasStock(model)) {
			String str = model.getCode() + "_";
			int index = stocksSqlQueryAllStringCode.toString().indexOf(str);
			stocksSqlQueryAllStringCode.replace(index, index + str.length(), "");
			LogUtil.i("stocksSqlQueryAllStringCode:" + stocksSqlQueryAllStringCode);
		}
	}

	/**
	 * Searches for the code plus "_", with no leading separator.
	 */
	private boolean hasStock(StocksModel model) {
		return stocksSqlQueryAllStringCode.toString().contains(model.getCode() + "_");
	}



	public void addCombOptional() {
		if (model == null || !(model instanceof Combination)) {
			return;
		}
		Combination comb = (Combination) model;
		addComb(comb);
		// The bean is built from the combination's name and id; the other arguments are fixed
		// values.
		OptionalBean bean = new OptionalBean(comb.getName(), comb.getId(), -1, 0.00, 0.00, "0");
		businessManager.addOptionalBean(bean);
		addOrFansOnClickSuccess();
	}

	public void addComb(Combination model) {
		if (model == null) {
			return;
		}
		// The hasComb test keeps an id from being appended twice, so one removal in delComb clears
		// it.
		if (!hasComb(model)) {
			combSqlQueryAllStringCode.append(model.getId() + "_");
		}

	}

	public void delComb(Combination model) {
		if (model == null) {
			return;
		}
		if (hasComb(model)) {
			String str = model.getId() + "_";
			// Removes the first match of the id plus "_" from the combination string.
			int index = combSqlQueryAllStringCode.toString().indexOf(str);
			combSqlQueryAllStringCode.replace(index, index + str.length(), "");
			LogUtil.i("stocksSqlQueryAllStringCode:" + stocksSqlQueryAllStringCode);
		}
	}

	/**
	 * Prefixing "_" to both the buffer and the id anchors the id to the start of an entry, as in
	 * getCombView.
	 */
	private boolean hasComb(Combination model) {
		return ("_" + combSqlQueryAllStringCode).contains("_" + model.getId() + "_");
	}

	/**
	 * Read only when addBClientAdjustStock picks a target price.
	 */
	public void setB_client_combHoldType(int comb_hold_type) {
		this.b_client_combHoldType = comb_hold_type;
	}	
	
}
