/*
 * Runs the order-entry screen for buying or selling one stock. It holds two input panels that
 * slide sideways, a quote board and a submit button. A background thread ticks every five seconds
 * and sends message 1 to a main-thread Handler, which fetches a price snapshot while
 * runSpriceSnapshot is RUN. Each snapshot can prefill the price once per side, requests the
 * buyable or sellable amount, stores the limit prices and redraws the quote board. Submitting
 * checks price, limits and quantity before a confirmation popup, and onConfirm posts the order.
 * initActionBar must run before onCreate and onCreateView, because they use actionbar_right_img
 * and tabTopLayout without null checks.
 */
package com.obvirex.xrzgp.fragment.trading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrazo.storm.manager.animation.AnimationDevice;
import com.ralrazo.storm.manager.customview.toast.ToastUtil;
import com.ralrazo.storm.manager.https.NetworkHttpUtils;
import com.ralrazo.storm.manager.util.DisplayUtil;
import com.ralrazo.storm.manager.util.InputMethodUtil;
import com.ralrazo.storm.manager.util.LogUtil;
import com.ralrazo.storm.manager.util.NumUtils;
import com.ralrazo.storm.manager.util.StringUtil;
import com.obvirex.xrzgp.R;
import com.obvirex.xrzgp.ZCXrzLoadingLayout;
import com.obvirex.xrzgp.activity.trading.TradingStockSeacherFragmentActivity;
import com.obvirex.xrzgp.cache.TradingCache;
import com.obvirex.xrzgp.fragment.ZCXrzBaseFragment;
import com.obvirex.xrzgp.model.trading.TradingStockModel;
import com.obvirex.xrzgp.request.trading.EnableBuyAmountRequest;
import com.obvirex.xrzgp.request.trading.EnableSoldAmountRequest;
import com.obvirex.xrzgp.request.trading.EntrustRequest;
import com.obvirex.xrzgp.request.trading.PriceSnapshotRequest;
import com.obvirex.xrzgp.response.trading.PriceSnapshotResponse;
import com.obvirex.xrzgp.response.trading.TradingLoginResponse;
import com.obvirex.xrzgp.response.trading.TradingResponseHandler;
import com.obvirex.xrzgp.utils.ObviRexUtils;
import com.obvirex.xrzgp.view.EntrustBuySelInputLayout;
import com.obvirex.xrzgp.view.EntrustBuySelPriceLayout;
import com.obvirex.xrzgp.view.PopupWindowDynamicView;
import com.obvirex.xrzgp.view.PopupWindowTradingView;
import com.obvirex.xrzgp.view.TabBottomLayout;
import com.obvirex.xrzgp.view.TabTopActionBarLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class EntrustFragment extends ZCXrzBaseFragment implements TabBottomLayout.OnTabClickListener, View.OnClickListener, PopupWindowDynamicView.OnPopUnWindowListener {
    /**
     * The stock being traded, replaced by resultModel. Each snapshot fills in its exchange type,
     * and the amount and order requests need both its stock code and that exchange type, so
     * nothing can be submitted until one snapshot has succeeded.
     */
    private TradingStockModel model;
    /** The amount the fragment was created with (a re-entrusted order's), put in its box once the view is built. */
    private String initAmount;
    /**
     * Quote board showing the latest price, the change, and the sell and buy depth groups.
     */
    private EntrustBuySelPriceLayout entrustBuySelPriceLayout;
    /**
     * Action-bar tabs, built once in initActionBar and reused. They report position 0 (buy) or 1
     * (sell) to onTabClick.
     */
    private TabTopActionBarLayout tabTopLayout;
    /**
     * Submit button. Its label flips between the two side texts through tvBuyAnimator.
     */
    private TextView tv_buy;
    
    /**
     * Selects the side. It decides which panel is current, which quote side prefills the price,
     * which amount request runs and the direction text sent in the order.
     */
    private boolean isBuyStock = true;
    /**
     * Always one of the two panels. Every read of price, quantity and limit prices goes through
     * it, so it must be switched before those reads.
     */
    private EntrustBuySelInputLayout currentInputLayout;
    /**
     * Confirmation popup opened by getEntrust. Its confirm button calls back into onConfirm.
     */
    private PopupWindowTradingView popupWindow;
    /**
     * Refresh button in the action bar, visible only while hasStockCode() is true.
     */
    private ImageView actionbar_right_img;
    /**
     * Horizontal distance the hidden panel is shifted left. It is computed once in onCreateView.
     */
    private int entrustInputWidth = 0;
    
    /**
     * True means the next snapshot may prefill that side's empty price box. initInputData clears
     * it, and resultModel sets both back to true when a stock is chosen.
     */
    public boolean isCodeFromFirstBuyEditPrice = true;
    public boolean isCodeFromFirstSellEditPrice = true; 

	/**
	 * Lets a caller allow or block the one-time price prefill on each side independently.
	 */
	public void setCodeFromFirstEditPrice(boolean isCodeFromFirstBuyEditPrice,boolean isCodeFromFirstSellEditPrice) {
		this.isCodeFromFirstBuyEditPrice = isCodeFromFirstBuyEditPrice;
		this.isCodeFromFirstSellEditPrice = isCodeFromFirstSellEditPrice;
	}

   @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.i("EntrustFragment  onAttach");
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("EntrustFragment  onCreate");
        // The state is set before onCreateView starts the loop, because the loop exits at once if
        // it sees -1.
        runSpriceSnapshot  = RUN;
        initParams();
        // actionbar_right_img comes from initActionBar, so it must already be set here.
        actionbar_right_img.setVisibility(hasStockCode() ? View.VISIBLE : View.GONE);
    }

    private void initParams() {
        // The arguments bundle is required. The side defaults to buy when "key_type" is absent,
        // and the amount may be null.
        Bundle bundle = getArguments();
        model = (TradingStockModel) bundle.getParcelable("key_model");
		isBuyStock = bundle.getBoolean("key_type",true);
        initAmount = bundle.getString("key_amount");
    }

    @Override
    public View onCreateView (LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        LogUtil.i("EntrustFragment  onCreateView");
        View view = inflater.inflate(R.layout.fragment_entrust_layout, null);
        // Taps on the empty background reach onClick, whose first step hides the soft keyboard.
        view.setOnClickListener(this);
        
        // The sell panel uses the same layout class as the buy panel. The three lines below
        // replace its amount title and hints with sell-side text, while the buy panel keeps the
        // layout's own text.
        entrustSelInputLayout = (EntrustBuySelInputLayout) view.findViewById(R.id.entrustSelInputLayout);
        entrustSelInputLayout.setOnTabClickListener(this);
        entrustSelInputLayout.getTv_num_title().setText("可卖数量:");
        entrustSelInputLayout.getEdit_price().setHint("卖出价格");
        entrustSelInputLayout.getEdit_num().setHint("卖出数量");
        
		entrustBuyInputLayout = (EntrustBuySelInputLayout) view.findViewById(R.id.entrustBuyInputLayout);
		entrustBuyInputLayout.setOnTabClickListener(this);
		
        entrustBuySelPriceLayout = (EntrustBuySelPriceLayout) view.findViewById(R.id.entrustBuySelPriceLayout);
        entrustBuySelPriceLayout.setOnTabClickListener(this);
        
        tv_buy = (TextView) view.findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        
        popupWindow = new PopupWindowTradingView(getActivity(), this);
        popupWindow.getBottom_layout_1();
        // The list is five header heights plus 1 px per row, but at least three header heights of
        // screen must stay free. With a 48 px header: 245 px fits on a 400 px screen (155 ≥ 144),
        // but on a 380 px screen 380 − 245 = 135 < 144, so the height becomes 380 − 144 = 236.
        int itemHeight = ((int)getResources().getDimension(R.dimen.app_header_height) + 1) * 5;
        if( (DisplayUtil.getScrentHeight(getActivity()) - itemHeight) < getResources().getDimension(R.dimen.app_header_height) * 3 ){
            itemHeight = (int)(DisplayUtil.getScrentHeight(getActivity()) - getResources().getDimension(R.dimen.app_header_height) * 3);
        }
        popupWindow.getListView().getLayoutParams().height = itemHeight; // 弹出框高度定死
        
        // Integer arithmetic multiplies before dividing. On a 1080 px screen where 15 dp is 45 px:
        // (1080 − 45) × 805 = 833175, and 833175 / 1477 = 564 px.
        entrustInputWidth = (DisplayUtil.getScrentWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 15)) * 805/1477;
        LogUtil.i("EntrustFragment entrustInputWidth:" + entrustInputWidth);
        // Opening on the sell side also selects the second tab and slides the panels. The buy
        // panel is already in place, so it needs no animation.
        if(isBuyStock){
			currentInputLayout = entrustBuyInputLayout;
        }else{
			currentInputLayout = entrustSelInputLayout;
			tabTopLayout.onClick(tabTopLayout.getXrz_tab_2());
			startSellAnim();
        }
        
        setTvCodeText();
        // An amount passed in the arguments fills the quantity box before any snapshot arrives.
        if(! StringUtil.isNullOrEmpty(initAmount)){
            currentInputLayout.getEdit_num().setText(initAmount);
        }
        // Starts the polling loop. The loop sends its first message before it first sleeps, so a
        // snapshot is requested almost at once.
        runSpriceSnapshot();
        return view;
    }

    private void setTvCodeText() {
        // Shows the code and name separated by two spaces on whichever panel is current.
        if(model != null && currentInputLayout != null){
            currentInputLayout.getTv_code().setText(model.getStockCode() + "  " + model.getStockName());
        }
    }
    
    private void getPriceSnapshotData() {
        // The snapshot is keyed on the hs code, not the stock code. Without it the method does
        // nothing.
        if(model != null && ! StringUtil.isNullOrEmpty(model.getHsStockCode())){
        	// A blocking dialog appears only when isShowDialog was set by resultModel after a
        	// stock change. Later polls run silently.
        	loadingLayout.post( isShowDialog ? ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG : ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new PriceSnapshotRequest(getActivity(), model.getHsStockCode()), new TradingResponseHandler<PriceSnapshotRequest>(
                    getActivity(), System.currentTimeMillis()) {

                @Override
                public void onFinish(PriceSnapshotRequest baseRequest) {
                    super.onFinish(baseRequest);
                    LogUtil.i("EntrustFragment getPriceSnapshotData onFinish " + getCurrentTime());
                    // Clearing isLoading here ends the refresh spinner, through the repeat check
                    // in listener.
                    isLoading = false;
                    isShowDialog = false;
                }

                // A failed snapshot is ignored. The next five-second tick simply tries again.
                @Override
                public void onFailure(PriceSnapshotRequest baseRequest) {
                }

                @Override
                public void onSuccess(PriceSnapshotRequest baseRequest) {
                    if(model != null){
                        PriceSnapshotResponse response = baseRequest.getResponseData();
                        if(response != null && response.getCode() == 0){
                            model.setExchangeType(response.getExchangeType()); // 设置交易所缓存交易所
                            initData(response);
                        }
                    }
                }
            });
                
        }
    }

    /**
     * The panel is picked again from isBuyStock, because the user may have switched tabs while the
     * request was in flight.
     */
    private void initData(PriceSnapshotResponse response) {
        if(response != null && response.getCode() == 0){
            
            if(isBuyStock){
                currentInputLayout = entrustBuyInputLayout;
            }else{
                currentInputLayout = entrustSelInputLayout;
            }
            initInputData(response);
            initPriceData(response);
        }
    }
    
    private void sendEmptyMessage() {

        // Both the worker thread and UI actions send this message. The Handler runs it on the
        // thread that created the fragment.
        final Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }
	/**
	 * Message 1 restarts the loop when it has stopped (-1) and the fragment is still attached. It
	 * fetches a snapshot when the state is RUN, and does nothing in the paused state 1.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				if(runSpriceSnapshot == -1 && getActivity() != null){
					runSpriceSnapshot  = RUN;
					runSpriceSnapshot();
				}else if(runSpriceSnapshot == RUN){
					getPriceSnapshotData();
				}
			}
		};
	};
	/**
	 * Polling state shared by the worker thread and the UI thread: -1 means stopped, RUN (0) means
	 * polling, 1 means paused by onPause.
	 */
	private int runSpriceSnapshot  = -1;
    private static final int WHAT_EMPTY = 1;
    private static final int RUN = 0;

	
    /**
     * Lets a caller change the polling state. Setting -1 makes the loop exit at its next check.
     */
    public void setRunSpriceSnapshot(int runSpriceSnapshot) {
		this.runSpriceSnapshot = runSpriceSnapshot;
	}

	private void runSpriceSnapshot() {
    	new Thread(new Runnable() {
    		@Override
    		public void run() {
    			// Each pass sends only in RUN and then sleeps five seconds. In state 1 it keeps
    			// sleeping without sending. The loop ends once the state is -1 or the fragment is
    			// detached, and any exception, such as an interrupt during sleep, forces -1.
    			while (true) {
    				if(runSpriceSnapshot!=-1 && getActivity() != null){
						try {
							if(runSpriceSnapshot == 0){
								sendEmptyMessage();
							}
							Thread.sleep(5000L);
						} catch (Exception e) {
							e.printStackTrace();
							runSpriceSnapshot = -1;
						}
					}else{
						break;
					}
    			}
    		}
    	}).start();
    }

	private void initInputData(PriceSnapshotResponse response) {
        if(response != null){
            
            setTvCodeText();
            
            // The price is prefilled only into an empty box, so a price the user typed or tapped
            // is never overwritten by polling.
            if(StringUtil.isNullOrEmpty(currentInputLayout.getEdit_price().getText().toString())){
                
				// Each side gets only one automatic prefill per stock. Each check clears only the
				// flag of the side currently shown.
				if(isBuyStock && !isCodeFromFirstBuyEditPrice){
					return;
				} else if(isBuyStock){
					isCodeFromFirstBuyEditPrice = false;
				}
				if(!isBuyStock && !isCodeFromFirstSellEditPrice){
					return;
				} else if(!isBuyStock){
					isCodeFromFirstSellEditPrice = false;
				}
				
                // A buy takes the first sell-side quote and a sell takes the first buy-side quote.
                // If that is missing or ≤ 0, the latest price is used. Buying with a first sell
                // quote of "10.52" fills 10.52; with "0.00" and a latest price of "10.50", it
                // fills 10.50; if both are unusable, the box stays empty.
                String inputPrice = "";
                if(isBuyStock){
                    if(response.getSoldGroup() != null && response.getSoldGroup().size() > 0){
                        inputPrice = response.getSoldGroup().get(0).getPrice();
                    }
                }else{
                    if(response.getBuyGroup() != null && response.getBuyGroup().size() > 0){
                        inputPrice = response.getBuyGroup().get(0).getPrice();
                    }
                }
                try {
                    if(StringUtil.isNullOrEmpty(inputPrice) || Double.parseDouble(inputPrice) <= 0 ){
                        if(StringUtil.isNullOrEmpty(response.getPrice()) || Double.parseDouble(response.getPrice()) <= 0){
                        }else{
                            currentInputLayout.getEdit_price().setText(response.getPrice());
                        }
                    }else{
                        currentInputLayout.getEdit_price().setText(inputPrice);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            
            // The available amount is requested only while its label is empty, so polling does not
            // refresh a label that already has a value.
            if(!StringUtil.isNullOrEmpty(currentInputLayout.getEdit_price().getText().toString())
                && StringUtil.isNullOrEmpty(currentInputLayout.getTv_num().getText().toString())){
                if(isBuyStock){
                    getEnableBuyAmount();
                }else{
                    getEnableSoldAmount();
                }
            }
            
            // These labels hold the limit-down and limit-up prices. getEntrust reads them back as
            // the allowed price range.
            currentInputLayout.getTv_percentage_low().setText(response.getLowStop()); // 跌停价
            currentInputLayout.getTv_percentage_height().setText(response.getHighStop());
        }
    }

    /**
     * Shows the amount returned by the server. The unit label appears only for a non-empty value.
     */
    private void initInputNum(String enableAmount) {

        currentInputLayout.getTv_num().setText(enableAmount);
        if(!StringUtil.isNullOrEmpty(enableAmount)){
            currentInputLayout.getTv_gu().setVisibility(View.VISIBLE);
        }
        
        // setEditNum runs only when the quantity box is empty, so a typed quantity is kept.
        if(StringUtil.isNullOrEmpty(currentInputLayout.getEdit_num().getText().toString())){
            currentInputLayout.setEditNum();
        }
    }

    private void initPriceData(PriceSnapshotResponse response) {
        
        if(response != null && getActivity() != null){
	            // In a suspended state the board shows fixed text and dash placeholders in the
	            // neutral color from getTvPercentColor("").
	            if(!StringUtil.isNullOrEmpty(response.getState()) && response.getState().equals("停盘")|response.getState().equals("停牌")){
	                entrustBuySelPriceLayout.getTv_price().setText("停牌");
	                entrustBuySelPriceLayout.getTv_profil_price().setText("--.--");
	                entrustBuySelPriceLayout.getTv_percentage().setText("--.--");
	                int color = ObviRexUtils.getTvPercentColor("");
	                entrustBuySelPriceLayout.getTv_price().setTextColor(getResources().getColor(color));
	                entrustBuySelPriceLayout.getTv_profil_price().setTextColor(getResources().getColor(color));
	                entrustBuySelPriceLayout.getTv_percentage().setTextColor(getResources().getColor(color));
	            }else{
		            entrustBuySelPriceLayout.getTv_price().setText(response.getPrice()); // 最新价
		            entrustBuySelPriceLayout.getTv_profil_price().setText(response.getPriceDiff());
		            entrustBuySelPriceLayout.getTv_percentage().setText(response.getPercentage());
		            int color = ObviRexUtils.getTvPercentColor(response.getPercentage());
		            entrustBuySelPriceLayout.getTv_price().setTextColor(getResources().getColor(color));
		            entrustBuySelPriceLayout.getTv_profil_price().setTextColor(getResources().getColor(color));
		            entrustBuySelPriceLayout.getTv_percentage().setTextColor(getResources().getColor(color));
	            }
	            // Latest price minus change gives the reference price for both depth groups. A
	            // latest price of 10.50 with a change of 0.30 gives 10.20.
	            double price = NumUtils.sub(response.getPrice(), response.getPriceDiff());
	            entrustBuySelPriceLayout.initSoldGroup(response.getSoldGroup(), price); // 卖出
	            entrustBuySelPriceLayout.initBuyGroup(response.getBuyGroup(), price);
        }
        
    }

	/**
	 * The refresh spinner repeats while a snapshot is loading. At the first repeat after isLoading
	 * turns false, the repeat count drops to 0, so the spinner stops after its current cycle.
	 */
	private Animator.AnimatorListener listener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart (Animator animator) {
		}
		@Override
		public void onAnimationRepeat (Animator animator) {
			if (!isLoading) {
				((ObjectAnimator) animator).setRepeatCount(0);
			}
		}
		@Override
		public void onAnimationEnd (Animator animator) {
		}
		@Override
		public void onAnimationCancel (Animator animator) {
		}
	};
	/**
	 * True from a refresh click until the snapshot's onFinish. While true, further refresh clicks
	 * are refused.
	 */
	private boolean isLoading = false;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.i("EntrustFragment  onActivityCreated");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // A loop that is still alive starts sending again on its next tick.
        runSpriceSnapshot = RUN;
        LogUtil.i("EntrustFragment  onResume");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // State 1 keeps the thread sleeping, but neither it nor the Handler fetches anything.
        runSpriceSnapshot = 1;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 makes the loop exit at its next check and stops the Handler from fetching.
        runSpriceSnapshot = -1;
        LogUtil.i("EntrustFragment  onDestroy");
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("EntrustFragment  onDestroyView");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.i("EntrustFragment  onDetach");
    }

    @Override
    public void activityCallBack() {
        initActionBar();
        initLoadingLayout();
    }

    @Override
    public void initActionBar() {
        if(actionBarLayout != null){
            actionBarLayout.getActionbar_back_layout();
            actionbar_right_img = actionBarLayout.getActionbar_right_img();
            actionbar_right_img.setVisibility(hasStockCode() ? View.VISIBLE : View.GONE);
            actionbar_right_img.setImageResource(R.drawable.iv_progress);
            actionbar_right_img.setOnClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // The tabs are created only once, so their selection survives repeated calls.
            // removeAllViews stops them being added twice.
            if(tabTopLayout == null){
                tabTopLayout = new TabTopActionBarLayout(getActivity());
                tabTopLayout.setOnTabClickListener(this);
            }
            actionBarLayout.getActionbar_custom_layout().removeAllViews();
            actionBarLayout.getActionbar_custom_layout().addView(tabTopLayout, params);
        }
    }

    @Override
    public void initLoadingLayout() {
        if(loadingLayout != null){
            loadingLayout.setGoneView();
        }
    }

	private boolean isShowDialog = false;
	private EntrustBuySelInputLayout entrustSelInputLayout;
	private EntrustBuySelInputLayout entrustBuyInputLayout;

    @Override
    public void onTabClick(int position, View currenView, View nextView) {
        LogUtil.i("EntrustFragment onTabClick  position:" + position);
        // Positions 0 and 1 come from the top tabs. A different side slides the panels, animates
        // the quote board and requests an immediate snapshot, so the new side can get its own
        // prefill. Tapping the tab already selected only rewrites the code text.
        if(position == 0){
            currentInputLayout = entrustBuyInputLayout;
            setTvCodeText();
            if(! isBuyStock){ // 如果点击的和当前选中不是同一个
                isBuyStock = true;
                startBugAnim();
                entrustBuySelPriceLayout.startChangeAnim(); // 行情切换
                sendEmptyMessage();
            }
        }else if(position == 1){
            currentInputLayout = entrustSelInputLayout;
            setTvCodeText();
        	if(isBuyStock){ // 如果点击的和当前选中不是同一个
        		isBuyStock = false;
                startSellAnim();
                entrustBuySelPriceLayout.startChangeAnim(); // 行情切换
                sendEmptyMessage();
            }
        }else{
            // Any other position comes from a panel or the quote board and carries the tapped
            // view.
            int id = currenView.getId();
            if(id == R.id.tv_price && currenView instanceof TextView){
                String buf = ((TextView) currenView).getText().toString();
                // A tapped quote price is copied into the price box unless it is empty or the dash
                // placeholder.
                if(! StringUtil.isNullOrEmpty(buf) && ! buf.equals("--.--")){
                    currentInputLayout.getEdit_price().setText(buf);
                }
            }else if(id == R.id.edit_price){
                // The buyable amount depends on the price, so confirming a positive buy price
                // fetches it again. The sellable amount does not depend on price.
                if(isBuyStock){
                    try {
                        String inputPrice = currentInputLayout.getEdit_price().getText().toString();
                        if(! StringUtil.isNullOrEmpty(inputPrice) && Double.parseDouble(inputPrice) > 0){
                            getEnableBuyAmount();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }else if(id == R.id.tv_code){ // 跳转到搜索股票界面
            	// Opens stock search for the current side with request code 1. onActivityResult
            	// handles the chosen stock.
            	Intent intent = new Intent(getActivity(), TradingStockSeacherFragmentActivity.class);
            	intent.putExtra("key_type", isBuyStock);
                this.startActivityForResult(intent, 1);
            }
        }
    }
    
    /**
     * Puts the buy panel at 0 and shifts the sell panel left by entrustInputWidth over 300 ms,
     * then flips the button label.
     */
    private void startBugAnim(){
        LogUtil.i("EntrustFragment startBugAnim entrustSelInputLayout.getWidth():" + entrustSelInputLayout.getWidth());
        AnimationDevice.TranslationX(entrustBuyInputLayout, 0,300);
        AnimationDevice.TranslationX(entrustSelInputLayout, -entrustInputWidth,300);
        tvBuyAnimator("买入");
    }
    
    /**
     * Mirror of startBugAnim: the buy panel moves out to the left and the sell panel returns to 0.
     */
    private void startSellAnim(){
        LogUtil.i("EntrustFragment startBugAnim entrustBuyInputLayout.getWidth():" + entrustBuyInputLayout.getWidth());
        AnimationDevice.TranslationX(entrustBuyInputLayout, -entrustInputWidth,300);
        AnimationDevice.TranslationX(entrustSelInputLayout, 0,300);
        tvBuyAnimator("卖出");
    }
    
    /**
     * Needs a stock code, an exchange type and a price. If any is missing, no request is made and
     * the amount label stays as it was.
     */
    private void getEnableBuyAmount() {

        String price = currentInputLayout.getEdit_price().getText().toString();
        if(model != null && ! StringUtil.isNullOrEmpty(model.getStockCode())
        		&& ! StringUtil.isNullOrEmpty(model.getExchangeType())
                && ! StringUtil.isNullOrEmpty(price)){
            // Runs silently. The request's onFinish is not overridden here, so isLoading and the
            // dialog flag are untouched.
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new EnableBuyAmountRequest(getActivity(), model.getStockCode(), price, model.getExchangeType()), new TradingResponseHandler<EnableBuyAmountRequest>(
                    getActivity(), System.currentTimeMillis()) {

                @Override
                public void onFailure(EnableBuyAmountRequest baseRequest) {
                }

                @Override
                public void onSuccess(EnableBuyAmountRequest baseRequest) {
                    TradingLoginResponse response = baseRequest.getResponseData();
                    if(response != null && response.getCode() == 0){
                        initInputNum(response.getEnableAmount()); // 这边是可买数量
                    }
                }
            });
        }
    }

    /**
     * Unlike the buy request, this one takes no price, so it can run before the price box is
     * filled.
     */
    private void getEnableSoldAmount() {
        if(model != null && ! StringUtil.isNullOrEmpty(model.getStockCode())
        		&& ! StringUtil.isNullOrEmpty(model.getExchangeType())
                ){
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.NO_SHOW, new EnableSoldAmountRequest(getActivity(), model.getStockCode(), model.getExchangeType()), new TradingResponseHandler<EnableSoldAmountRequest>(
                    getActivity(), System.currentTimeMillis()) {

                @Override
                public void onFailure(EnableSoldAmountRequest baseRequest) {
                    LogUtil.i("getEnableSoldAmount onFailure ");
                }

                @Override
                public void onSuccess(EnableSoldAmountRequest baseRequest) {
                    LogUtil.i("getEnableSoldAmount onSuccess ");
                    TradingLoginResponse response = baseRequest.getResponseData();
                    if(response != null && response.getCode() == 0){
                        initInputNum(response.getEnableAmount()); // 卖出就是可卖数量
                    }
                }
            });
        }
    }
    
    private void tvBuyAnimator(final String text) {
        // Collapses the label vertically around its middle in 300 ms, swaps the text at the end,
        // then expands it back over another 300 ms.
        ObjectAnimator ani = ObjectAnimator.ofFloat(tv_buy, "scaleY", 1, 0);
        ViewHelper.setPivotY(tv_buy, tv_buy.getHeight() / 2); // 设置中心点
        ani.setDuration(300);
        ani.addListener(new Animator.AnimatorListener() {
            
            @Override
            public void onAnimationStart(Animator animator) {
            }
            
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
            
            @Override
            public void onAnimationEnd(Animator animator) {
                tv_buy.setText(text);
                ObjectAnimator ani = ObjectAnimator.ofFloat(tv_buy, "scaleY", 0, 1);
                ViewHelper.setPivotY(tv_buy, tv_buy.getHeight() / 2); // 设置中心点
                ani.setDuration(300);
                ani.start();
            }
            
            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
        ani.start();
    }

    @Override
    public void onClick(View v) {
        InputMethodUtil.hideSoftKeyboard(currentInputLayout.getEdit_price(), getActivity());
        int id = v.getId();
        switch (id) {
        case R.id.actionbar_right_img:
            // A refresh needs network, no refresh already running, and an hs code. On the sell
            // side it also fetches the sellable amount, because a snapshot fetches it only while
            // the label is empty.
            if(NetworkHttpUtils.isNetworkAvailable(getActivity(), true) && ! isLoading && hasStockCode()){
                isLoading = true;
                AnimationDevice.loading(actionbar_right_img, listener);
                getPriceSnapshotData();
                if(! isBuyStock){
                    getEnableSoldAmount();
                }
            }
            break;
        case R.id.tv_buy:
            getEntrust();
            break;

        default:
            break;
        }
    }

    private boolean hasStockCode() {
        // Tests the hs code that snapshots use, not the stock code that orders use.
        return model != null && ! StringUtil.isNullOrEmpty(model.getHsStockCode());
    }

    private void getEntrust() {
        
        // The button stays unfocusable until the order request's onFinish, or until a later
        // successful confirmation, sets it back.
        tv_buy.setFocusable(false);
        // Checks run in order and the first failure shows its toast: code and exchange type,
        // non-empty price, price > 0, price not below limit-down, price not above limit-up,
        // quantity present and not "0", and whole lots for buys. With a range of 9.00–11.00, a
        // price of 10.00 passes.
        if(model != null && ! StringUtil.isNullOrEmpty(model.getStockCode())
        		&& ! StringUtil.isNullOrEmpty(model.getExchangeType())
                ){
            
            String price = currentInputLayout.getEdit_price().getText().toString();
            if(StringUtil.isNullOrEmpty(price)){
                ToastUtil.showLongMsg("交易价格不能为空");
            }else{
                try {
                    if(Double.parseDouble(price) <= 0){
                        ToastUtil.showLongMsg("交易价格不能小于等于0");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.showLongMsg("交易价格输入不对");
                    return;
                }
                
                String percentage_low = currentInputLayout.getTv_percentage_low().getText().toString();
                if(! StringUtil.isNullOrEmpty(percentage_low) && NumUtils.sub(price, percentage_low) < 0){
                    ToastUtil.showLongMsg("交易价格不能为小于今日跌停价");
                }else{
                    String percentage_height = currentInputLayout.getTv_percentage_height().getText().toString();
                    if(! StringUtil.isNullOrEmpty(percentage_height) && NumUtils.sub(price, percentage_height) > 0){
                        ToastUtil.showLongMsg("交易价格不能为大于今日涨停价");
                    }else{
                        
                        String num = currentInputLayout.getEdit_num().getText().toString();
                        if(StringUtil.isNullOrEmpty(num) || num.equals("0")){
                            ToastUtil.showLongMsg("交易数量不能为空");
                        }else{
                            Double numD = Double.parseDouble(num);
                            // Only buys must be a multiple of 100, so sells may be odd lots. A buy
                            // of 150 gives 150 % 100 = 50 and is refused; 200 passes.
                            if(numD % 100 != 0 && isBuyStock){
                                ToastUtil.showLongMsg("交易数量单位为手(1手=100股)");
                            }else{
                                // The popup shows the order with the stock account cached for the
                                // model's exchange type.
                                popupWindow.initContent(isBuyStock, model.getStockName(), model.getStockCode(), price, num, TradingCache.getInstance().getStockAccount(
                                        getActivity(), model.getExchangeType()));
                                popupWindow.show(actionBarLayout);
                            }
                        }
                    }
                }
            }
            
        }else{
            ToastUtil.showLongMsg("股票代码不能为空");
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("EntrustFragment onActivityResult---0");
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("EntrustFragment onActivityResult---1");
        // Any OK result with data replaces the stock but keeps the current side. Only then is the
        // refresh button's visibility rechecked.
        if(resultCode == Activity.RESULT_OK){
            if(data != null){
                TradingStockModel tradingStockModel = data.getParcelableExtra("key_model");
                resultModel(tradingStockModel, isBuyStock,"");
                actionbar_right_img.setVisibility(hasStockCode() ? View.VISIBLE : View.GONE);
            }
        }
    }
    
    public void resultModel(TradingStockModel model, boolean isBuy, String entrustAmount) {
        
        // The new code must be compared before this.model is overwritten. Switching from stock A
        // to B, or from no stock, sets the dialog flag, while picking A again does not. Any valid
        // stock resets both prefill flags.
        if(model != null && !StringUtil.isNullOrEmpty(model.getStockCode())){ // 要在赋值之前进行判断
        	if(this.model != null && !StringUtil.isNullOrEmpty(this.model.getStockCode())){
        		if(! model.getStockCode().equals(this.model.getStockCode())){
	                isShowDialog = true;
                }
        	}else{
                isShowDialog = true;
        	}
        	setCodeFromFirstEditPrice(true, true);
        }
        // The model is assigned even when it is null or has no code. Both panels and the quote
        // board are then cleared of the old stock's data.
        this.model = model;
        if(currentInputLayout != null){
            currentInputLayout.clearData();
        }
        if(entrustBuySelPriceLayout != null){
            entrustBuySelPriceLayout.clearData();
        }
        
        // Uses tabTopLayout without a null check, so initActionBar must have run first.
        if(isBuy){
            tabTopLayout.initOnClickTab1();
        }else{
            tabTopLayout.initOnClickTab2();
        }
        LogUtil.i("EntrustFragment resultModel entrustAmount:" + entrustAmount);
        if(! StringUtil.isNullOrEmpty(entrustAmount) && currentInputLayout != null){
            currentInputLayout.getEdit_num().setText(entrustAmount);
        }
        // Sets polling back to RUN and asks for a snapshot now. On the sell side the sellable
        // amount is fetched at once, without waiting for a price.
        runSpriceSnapshot = RUN;
		sendEmptyMessage();
        if(!isBuyStock){
			getEnableSoldAmount();
        }
    }

    @Override
    public void onShow( View startView) {
    }

    @Override
    public void onDismiss(View startView) {
    }

    @Override
    public void onConfirm(View startView) {
        int id = startView.getId();
        switch (id) {
        case R.id.tv_ok:
            String s = isBuyStock ? "买入"  : "卖出";
            
            // Posted with a blocking dialog.
            loadingLayout.post(ZCXrzLoadingLayout.EnumLoadingStyle.SHOW_DIALOG, new EntrustRequest(getActivity(), model.getStockCode(),
                s, currentInputLayout.getEdit_price().getText().toString(), currentInputLayout.getEdit_num().getText().toString(), model.getExchangeType()), new TradingResponseHandler<EntrustRequest>(
                getActivity(), System.currentTimeMillis()) {

                @Override
                public void onFailure(EntrustRequest baseRequest) {
                }
                @Override
                public void onFinish(EntrustRequest baseRequest) {
                    super.onFinish(baseRequest);
                    tv_buy.setFocusable(true);
                    if(isBuyStock){
                        getEnableBuyAmount();
                    }else{
                        getEnableSoldAmount();
                    }
                }
                
                @Override
                public void onSuccess(EntrustRequest baseRequest) {
                    // Quantity, amount and price are cleared on any server reply. The success
                    // toast appears only when the reply code is 0.
                    currentInputLayout.getEdit_num().setText("");
                    currentInputLayout.getTv_num().setText("");
                    currentInputLayout.getTv_gu().setVisibility(View.GONE);
                    currentInputLayout.getEdit_price().setText("");
                    TradingLoginResponse response = baseRequest.getResponseData();
                    if(response != null && response.getCode() == 0){
                        ToastUtil.showShortMsg("委托成功");
                    }
                }
            });
            break;

        default:
            break;
        }
    }
    
}
