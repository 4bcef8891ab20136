/*
 * Connects the market screens to the network request layer and reports each outcome as a handler
 * message. Most public methods do the same four steps: build a request object around an anonymous
 * IReturnCallback, copy the caller's arguments onto the request's fields, call exec, and in
 * onReturn post a method-specific code through the inherited sendMessage or sendEmptyMesage. Many
 * requests take their parameters through static fields assigned via the class name, so those
 * values are shared by every instance of that request class and persist until the next call
 * overwrites them. A few success paths also write ad data to AdDao or ShopAdDao, or delete
 * ShopInfoDao entries, before posting. checkTokenEffect runs on the shopLogin and requestShpMy
 * results ahead of their own retcode checks.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.db.AdDao;
import com.lanrerix.client.logic.db.ShopAdDao;
import com.lanrerix.client.logic.db.ShopInfoDao;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.business.RequestBusinessGoods;
import com.lanrerix.platform.request.business.RequestBusinessProfile;
import com.lanrerix.platform.request.business.data.BusinessGoodsResult;
import com.lanrerix.platform.request.business.data.BusinessInfoResult;
import com.lanrerix.platform.request.comment.RequestAllComment;
import com.lanrerix.platform.request.comment.RequestExpress;
import com.lanrerix.platform.request.comment.RequestSubComment;
import com.lanrerix.platform.request.comment.data.CommentResult;
import com.lanrerix.platform.request.comment.data.ExpressQueryResult;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.ad.data.TopAdResult;
import com.lanrerix.platform.request.market.ad.requestShopAd;
import com.lanrerix.platform.request.market.ad.requestShopMe;
import com.lanrerix.platform.request.market.ad.requestTopAd;
import com.lanrerix.platform.request.market.classify.HotClassify;
import com.lanrerix.platform.request.market.classify.data.ClassifyResult;
import com.lanrerix.platform.request.market.exchange.RequestExchangeCharges;
import com.lanrerix.platform.request.market.exchange.RequestFreeExchangeSearch;
import com.lanrerix.platform.request.market.exchange.RequestJiTuan;
import com.lanrerix.platform.request.market.exchange.RequestJiTuanPage;
import com.lanrerix.platform.request.market.exchange.RequestMerchantList;
import com.lanrerix.platform.request.market.exchange.RequestPriceScreening;
import com.lanrerix.platform.request.market.exchange.RequestRecommendedBusinesses;
import com.lanrerix.platform.request.market.exchange.RequestShop;
import com.lanrerix.platform.request.market.exchange.data.FreeExchangeSearchItem;
import com.lanrerix.platform.request.market.exchange.data.JiTuanItem;
import com.lanrerix.platform.request.market.exchange.data.MerchantListItem;
import com.lanrerix.platform.request.market.exchange.data.PriceScreeningItem;
import com.lanrerix.platform.request.market.exchange.data.RecommendedBusinessesItem;
import com.lanrerix.platform.request.market.exchange.data.ShopListResult;
import com.lanrerix.platform.request.market.goods.RequestGoodsDetails;
import com.lanrerix.platform.request.market.goods.RequestImmediatelyBuy;
import com.lanrerix.platform.request.market.goods.RequsetGoodsList;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.market.goods.data.GoodsListItem;
import com.lanrerix.platform.request.market.home.RequestActivityArea;
import com.lanrerix.platform.request.market.home.ResquestDepositRecharge;
import com.lanrerix.platform.request.market.home.ResquestHuaFeiPay;
import com.lanrerix.platform.request.market.home.ResquestRechargePay;
import com.lanrerix.platform.request.market.home.data.ActivityAreaItem;
import com.lanrerix.platform.request.market.home.data.DepositRechargeResult;
import com.lanrerix.platform.request.market.home.data.HuaFeiPayResult;
import com.lanrerix.platform.request.market.home.data.ShopHomeItem;
import com.lanrerix.platform.request.market.home.requestShopHome;
import com.lanrerix.platform.request.market.interact.RequestFreeExchange;
import com.lanrerix.platform.request.market.interact.RequestInteractNew;
import com.lanrerix.platform.request.market.interact.RequestShopInteract;
import com.lanrerix.platform.request.market.interact.data.FreeExchangeResult;
import com.lanrerix.platform.request.market.interact.data.InteractionNewResult;
import com.lanrerix.platform.request.market.interact.data.ShopInteractionResult;
import com.lanrerix.platform.request.market.order.RequestCreateOrder;
import com.lanrerix.platform.request.market.order.RequestMyOrderList;
import com.lanrerix.platform.request.market.order.RequestOrderDetail;
import com.lanrerix.platform.request.market.order.RequestReceivedGoods;
import com.lanrerix.platform.request.market.order.data.CreateOrderResult;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;
import com.lanrerix.platform.request.market.order.data.OrderDetailResult;
import com.lanrerix.platform.request.market.order.data.ReceivedGoodsItem;
import com.lanrerix.platform.request.market.product.HotProduct;
import com.lanrerix.platform.request.market.product.ProductDetail;
import com.lanrerix.platform.request.market.product.ProductList;
import com.lanrerix.platform.request.market.product.data.ProductDetailResult;
import com.lanrerix.platform.request.market.product.data.ProductResult;
import com.lanrerix.platform.request.market.user.RequestLoginMaket;
import com.lanrerix.platform.request.market.user.RequestRegMaket;
import com.lanrerix.platform.request.market.user.RequestShopLogin;
import com.lanrerix.platform.request.market.user.data.MaketAuthResult;
import com.lanrerix.platform.request.mine.RequestPayDiscount;
import com.lanrerix.platform.request.mine.data.WodaChargeResult;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.newplatform.home.CashPay;
import com.lanrerix.platform.request.shop.RequestHappyShoppingPay;
import com.lanrerix.platform.request.shop.RequestWodaChargePay;
import com.lanrerix.platform.request.shop.data.HappyShoppingPayItem;
import com.lanrerix.platform.request.shopcart.address.RequestAddressList;
import com.lanrerix.platform.request.shopcart.address.RequestDefaultAddress;
import com.lanrerix.platform.request.shopcart.address.RequestDeleteAddress;
import com.lanrerix.platform.request.shopcart.address.RequestEditOrAddAddress;
import com.lanrerix.platform.request.shopcart.address.data.AddressListItem;
import com.lanrerix.platform.request.shopcart.address.data.DefaultAddressItem;
import com.lanrerix.platform.request.shopcart.address.data.DeleteAddressItem;
import com.lanrerix.platform.request.shopcart.address.data.EditorAddAddressItem;
import com.lanrerix.platform.request.shopcart.cart.RequesAddShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.RequestShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.RequestUpdataShoppingCartNum;
import com.lanrerix.platform.request.shopcart.cart.RequsetDeleteShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.data.AddShoppCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.CleanShoppingCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.DeleteShoppingCartItem;
import com.lanrerix.platform.request.shopcart.cart.data.RequestCleanShoppingCart;
import com.lanrerix.platform.request.shopcart.cart.data.ShoppingCartImte;
import com.lanrerix.platform.request.shopcart.cart.data.UpdateCartNum;
import com.lanrerix.platform.request.shopcart.order.RequestGoldDetails;
import com.lanrerix.platform.request.shopcart.order.RequestReturnGoods;
import com.lanrerix.platform.request.shopcart.order.RequestSubmitFreeExchangeOrder;
import com.lanrerix.platform.request.shopcart.order.RequestSubmitOrders;
import com.lanrerix.platform.request.shopcart.order.RequestWXPlay;
import com.lanrerix.platform.request.shopcart.order.RequestWXPlayBack;
import com.lanrerix.platform.request.shopcart.order.RequsetOrderSettlement;
import com.lanrerix.platform.request.shopcart.order.data.GoldDetailsItem;
import com.lanrerix.platform.request.shopcart.order.data.OrderSettlementItem;
import com.lanrerix.platform.request.shopcart.order.data.ReturnGoodsResult;
import com.lanrerix.platform.request.shopcart.order.data.SubmitFreeExchangeOrderItem;
import com.lanrerix.platform.request.shopcart.order.data.SubmitOrdersItem;
import com.lanrerix.platform.request.shopcart.order.data.WXPlayItem;
import com.lanrerix.platform.request.wx.RequestWX;
import com.lanrerix.platform.request.wx.data.WXinfo;

import java.util.ArrayList;

/**
 * 商城处理类
 */
public class MarketLogic extends BaseLogic implements IMarketLogic {

	/**
	 * Passes the Android context up to BaseLogic. The DAO singletons used by the ad and shop calls
	 * below are reached through the inherited mcontext rather than a field declared here.
	 */
	public MarketLogic(Context context) {
		super(context);
	}

	/**
	 * Posts an empty message with a fixed code when the server answers with retcode 1000. It
	 * returns nothing and stops nothing, so callers still run their own retcode branches
	 * afterwards. For example, a shopLogin result with retcode 1000 first posts this code, then
	 * falls into shopLogin's non-zero branch and also posts 1342177309 with the result, because
	 * 1000 is not 0.
	 */
	private void checkTokenEffect(CommonResult result) {
		if (result.retcode == 1000) {
			sendEmptyMesage(1342177306);
		}

	}

	@Override
	public void requestAllClassify() {

	}

	@Override
	public void requestSubClassify(String pid) {

	}

	/**
	 * Requests the hot classify list. Only SUCCESS is handled, and it posts the ClassifyResult. An
	 * ERROR or any other event posts nothing, so a screen waiting on this code gets no failure
	 * signal.
	 */
	@Override
	public void requestClassifyTop() {
		new HotClassify(new IReturnCallback<ClassifyResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response, ClassifyResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177283, result);
				}
			}
		}).exec();
	}

	/**
	 * Loads a product list filtered by classify and brand. Note the renaming on the way in:
	 * classifyID is stored as the request's categoryid and brandID as its typeid. Like the other
	 * early product calls, only SUCCESS posts a message.
	 */
	@Override
	public void requestList(String classifyID, String brandID) {
		ProductList list = new ProductList(new IReturnCallback<ProductResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response, ProductResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177289, result);
				}
			}
		});
		// These are set through the local instance, not the class name, and must be in place
		// before exec below so the request carries this call's filters.
		list.categoryid = classifyID;
		list.typeid = brandID;
		list.exec();
	}

	@Override
	public void search(String keyword) {

	}

	/**
	 * Fetches one product's details. productID is copied into the request's id field before exec.
	 * Failure posts nothing; only a SUCCESS response reaches the listener, with the
	 * ProductDetailResult.
	 */
	@Override
	public void requestDetail(String productID) {
		ProductDetail detail = new ProductDetail(
				new IReturnCallback<ProductDetailResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ProductDetailResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177287,
									result);
						}
					}
				});
		detail.id = productID;
		detail.exec();
	}

	/**
	 * Loads the top ads and caches them locally before telling the listener. On SUCCESS each
	 * AdItem in result.adList becomes an AdModel, the whole batch goes to AdDao in one insert
	 * call, and only then is the TopAdResult posted. The loop assumes adList is non-null on
	 * SUCCESS; an empty list passes an empty batch to insert. Failure posts nothing.
	 */
	@Override
	public void requestAdTop() {
		new requestTopAd(new IReturnCallback<TopAdResult>() {
			@Override
			public void onReturn(TaskType.ResponseEvent response, TopAdResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					ArrayList<AdModel> adList = new ArrayList<AdModel>();
					for (AdItem item : result.adList) {
						adList.add(new AdModel(item));
					}
					// The insert is called before sendMessage, so a listener that reads AdDao when
					// this message arrives is reading after the insert call has returned.
					AdDao.getInstance(mcontext).insert(adList);
					sendMessage(1342177281, result);
				}
			}
		}).exec();
	}

	/**
	 * Requests HotProduct for the like list and posts its ProductResult on SUCCESS only. It shares
	 * the ProductResult type with requestList but uses its own message code, so the two lists can
	 * be told apart.
	 */
	@Override
	public void requestLike() {
		new HotProduct(new IReturnCallback<ProductResult>() {
			@Override
			public void onReturn(TaskType.ResponseEvent response, ProductResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177285, result);
				}
			}
		}).exec();
	}

	@Override
	public void requestAddMerchant() {

	}

	/**
	 * Logs in to the market with a phone number and password, stored on the request as username
	 * and password. The outcome has three shapes: a SUCCESS whose status is exactly "10001" posts
	 * an empty message; any other SUCCESS status posts the full MaketAuthResult; ERROR posts a
	 * separate empty message. Events other than SUCCESS and ERROR post nothing.
	 */
	@Override
	public void requestLoginMarket(String phoneno, String password) {
		RequestLoginMaket request = new RequestLoginMaket(
				new IReturnCallback<MaketAuthResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MaketAuthResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							// The status is compared as a string, so a response status of "10001"
							// takes the empty-message branch, while "0" or any other text goes out
							// with code 1342177291 and the result. equals is called on
							// result.status, so the status must be non-null on SUCCESS.
							if (result.status.equals("10001")) {
								sendEmptyMesage(1342177301);
							} else {
								sendMessage(
										1342177291,
										result);
							}
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177292);
						}
					}
				});
		request.username = phoneno;
		request.password = password;
		request.exec();
	}

	/**
	 * Creates an order for one item in a given quantity, both passed as long rather than String
	 * like most other calls here. Unlike the login and registration calls, the ERROR branch also
	 * forwards the result object, so the listener for the error code receives whatever the request
	 * layer handed back.
	 */
	@Override
	public void requestCreateOrder(long itemid, long quantity) {
		RequestCreateOrder request = new RequestCreateOrder(
				new IReturnCallback<CreateOrderResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							CreateOrderResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177293,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177294,
									result);
						}
					}
				});
		request.itemid = itemid;
		request.quantity = quantity;
		request.exec();
	}

	/**
	 * Registers a market account from a mobile number, credentials and token, each copied onto the
	 * request's matching field. SUCCESS forwards the MaketAuthResult; ERROR posts an empty
	 * message, so its handler gets no server details.
	 */
	@Override
	public void requestRegShop(String mobile, String credentials, String token) {
		RequestRegMaket request = new RequestRegMaket(
				new IReturnCallback<MaketAuthResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MaketAuthResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177295,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177296);
						}
					}
				});
		request.mobile = mobile;
		request.credentials = credentials;
		request.token = token;
		request.exec();
	}

	/**
	 * Pages through the user's orders. status, shop_type and page pass through as strings
	 * unchanged, so any page numbering or status values are whatever the caller and server agree
	 * on. Both SUCCESS and ERROR forward the MyOrderListResult.
	 */
	@Override
	public void requestGetMyOrderList(String status, String shop_type,
			String page) {
		RequestMyOrderList requsetList = new RequestMyOrderList(
				new IReturnCallback<MyOrderListResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MyOrderListResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177297,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177298,
									result);
						}
					}
				});
		requsetList.status = status;
		requsetList.shop_type = shop_type;
		requsetList.page = page;
		requsetList.exec();
	}

	/**
	 * Loads the shop home page for a shop type, weid and location. shoptype is final because the
	 * anonymous callback reads it later to choose the success code. ERROR posts one code with the
	 * result, whatever the shop type.
	 */
	@Override
	public void requestShopHome(final String shoptype, String weid, String lng,
			String lat) {
		requestShopHome requset = new requestShopHome(
				new IReturnCallback<ShopHomeItem>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ShopHomeItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							// The success code depends on the captured shoptype: "0" posts
							// 1342177302 and "1" posts 1342177501. Any other value, for example
							// "2", matches neither branch and posts nothing on success. A null
							// shoptype would throw here, since equals is called on it.
							if (shoptype.equals("0")) {
								sendMessage(1342177302,
										result);
							} else if (shoptype.equals("1")) {
								sendMessage(
										1342177501,
										result);
							}
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177303,
									result);
						}
					}
				});
		// These go through the class name, so they are static fields shared by every
		// requestShopHome instance. Each call overwrites them, and they must be written before
		// exec so the request sends this call's values; two overlapping calls would share
		// whichever values were written last.
		requestShopHome.shoptype = shoptype;
		requestShopHome.weid = weid;
		requestShopHome.lng = lng;
		requestShopHome.lat = lat;
		requset.exec();

	}

	/**
	 * Same flow as requestAdTop, but the converted AdModel list is stored through ShopAdDao
	 * instead of AdDao, and an ERROR is reported too, with the result attached. As there,
	 * result.adList must be non-null on SUCCESS for the loop to run.
	 */
	@Override
	public void requestShopAd() {
		new requestShopAd(new IReturnCallback<TopAdResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response, TopAdResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					ArrayList<AdModel> adList = new ArrayList<AdModel>();
					for (AdItem item : result.adList) {
						adList.add(new AdModel(item));
					}
					ShopAdDao.getInstance(mcontext).insert(adList);
					sendMessage(1342177304, result);
				} else if (response == TaskType.ResponseEvent.ERROR) {
					sendMessage(1342177305, result);
				}

			}
		}).exec();
	}

	/**
	 * Re-authenticates the shop session from the phone number and password currently stored in
	 * PlatformConfig under "user_phoneno" and "user_password". On SUCCESS, checkTokenEffect runs
	 * first; then retcode 0 posts the success code with the result and any other retcode posts
	 * 1342177309 with it. ERROR posts the same 1342177309 with no payload, so that code's handler
	 * sees both a result-carrying and an empty form.
	 */
	@Override
	public void shopLogin() {
		RequestShopLogin request = new RequestShopLogin(
				new IReturnCallback<MaketAuthResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MaketAuthResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							checkTokenEffect(result);
							if (result.retcode == 0) {
								sendMessage(1342177308,
										result);
							} else {
								sendMessage(1342177309,
										result);
							}
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177309);
						}
					}
				});
		request.username = PlatformConfig.getString("user_phoneno");
		request.password = (PlatformConfig.getString("user_password"));
		request.exec();
	}

	/**
	 * Loads the user's own shop page. On SUCCESS, checkTokenEffect runs first, then retcode 0
	 * counts as success and any other retcode posts the failure code with the result. ERROR posts
	 * the same failure code as an empty message.
	 */
	@Override
	public void requestShpMy() {
		new requestShopMe(new IReturnCallback<ShopHomeItem>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response, ShopHomeItem result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					checkTokenEffect(result);
					if (result.retcode == 0) {
						// The cleanup only runs when the response carries a non-null, non-empty ad
						// list. A missing or empty list skips the deletions and goes straight to
						// the success message. When it runs, four fixed ShopInfoDao entries are
						// removed one at a time before the success message is posted.
						if (result.adList != null && !result.adList.isEmpty()) {
							ArrayList<AdModel> adList = new ArrayList<AdModel>();
							for (AdItem item : result.adList) {
								adList.add(new AdModel(item));
							}
							ShopInfoDao.getInstance(mcontext).delete(
									208);
							ShopInfoDao.getInstance(mcontext).delete(
									209);
							ShopInfoDao.getInstance(mcontext).delete(
									207);
							ShopInfoDao.getInstance(mcontext).delete(
									206);
						}
						sendMessage(1342177310, result);
					} else {
						sendMessage(1342177311,
								result);
					}

				} else if (response == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(1342177311);
				}

			}
		}).exec();
	}

	/**
	 * Loads the shop interaction data. On SUCCESS, result.adlsit is handed straight to
	 * AdDao.insert, without the AdItem-to-AdModel loop used by the ad calls, and then the result
	 * is posted. ERROR posts an empty message.
	 */
	@Override
	public void requestInteraction() {
		new RequestShopInteract(
				new IReturnCallback<ShopInteractionResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ShopInteractionResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							AdDao.getInstance(mcontext).insert(result.adlsit);
							sendMessage(
									1342177312,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177313);
						}
					}
				}).exec();
	}

	/**
	 * Loads a page of goods for a type and shop type. The three parameters are static fields of
	 * RequsetGoodsList set through the class name, so they persist after this call and are shared
	 * with any other instance. SUCCESS posts the GoodsListItem; ERROR posts an empty message.
	 */
	@Override
	public void requesGoodsList(String typeid, String shoptype, String page) {
		RequsetGoodsList request = new RequsetGoodsList(
				new IReturnCallback<GoodsListItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							GoodsListItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177314,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177315);
						}
					}
				});
		RequsetGoodsList.typeid = typeid;
		RequsetGoodsList.shoptype = shoptype;
		RequsetGoodsList.page = page;
		request.exec();

	}

	/**
	 * Fetches one goods item's details. goodsid and sale_weid are written to static fields of
	 * RequestGoodsDetails before exec, so a later call replaces them for every instance. ERROR
	 * posts an empty message.
	 */
	@Override
	public void resquesGoodsDetail(String goodsid, String sale_weid) {
		RequestGoodsDetails request = new RequestGoodsDetails(
				new IReturnCallback<GoodsDetailsRequest>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							GoodsDetailsRequest result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177316,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177317);
						}
					}
				});
		RequestGoodsDetails.goodsid = goodsid;
		RequestGoodsDetails.sale_weid = sale_weid;
		request.exec();

	}

	/**
	 * Requests the user's address list. It takes no parameters, so whatever identifies the user is
	 * supplied by the request class itself. SUCCESS posts the AddressListItem; ERROR posts an
	 * empty message.
	 */
	@Override
	public void requestAddressList() {
		RequestAddressList request = new RequestAddressList(
				new IReturnCallback<AddressListItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							AddressListItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177328,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177329);
						}
					}
				});
		request.exec();
	}

	/**
	 * Adds or edits an address through a single request type. All seven arguments are written into
	 * static fields of RequestEditOrAddAddress before exec, so values stay set for any later
	 * instance until overwritten. SUCCESS posts the EditorAddAddressItem; ERROR posts an empty
	 * message.
	 */
	@Override
	public void requestAddOrEditAddress(String realname, String mobile,
			String province, String city, String area, String address,
			String id) {
		RequestEditOrAddAddress request = new RequestEditOrAddAddress(
				new IReturnCallback<EditorAddAddressItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							EditorAddAddressItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177330,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177331);
						}
					}
				});
		RequestEditOrAddAddress.realname = realname;
		RequestEditOrAddAddress.mobile = mobile;
		RequestEditOrAddAddress.province = province;
		RequestEditOrAddAddress.city = city;
		RequestEditOrAddAddress.area = area;
		RequestEditOrAddAddress.realname = realname;
		RequestEditOrAddAddress.address = address;
		RequestEditOrAddAddress.id = id;
		request.exec();

	}

	/**
	 * Deletes an address by id. The id is written to a static field of RequestDeleteAddress before
	 * exec. SUCCESS posts the DeleteAddressItem; ERROR posts an empty message.
	 */
	@Override
	public void requestDeleteAddress(String id) {
		RequestDeleteAddress request = new RequestDeleteAddress(
				new IReturnCallback<DeleteAddressItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							DeleteAddressItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177332,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177333);
						}
					}
				});
		RequestDeleteAddress.id = id;
		request.exec();
	}

	/**
	 * Asks for a settlement of the given item. itemid is a static field of RequsetOrderSettlement.
	 * Its message codes, 1342177334 and 1342177335, are the same pair requestImmediatelyBuy posts,
	 * so one handler receives both flows.
	 */
	@Override
	public void requestOrderSettlement(String itemid) {
		RequsetOrderSettlement request = new RequsetOrderSettlement(
				new IReturnCallback<OrderSettlementItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							OrderSettlementItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177334,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177335);
						}
					}
				});
		RequsetOrderSettlement.itemid = itemid;
		request.exec();

	}

	/**
	 * Adds a goods item to the cart. Note the rename: the goodsid argument lands in the static
	 * field goodid, alongside weid and optionid. SUCCESS posts the AddShoppCartItem; ERROR posts
	 * an empty message.
	 */
	@Override
	public void requestAddShoppingCart(String goodsid, String weid, String optionid) {
		RequesAddShoppingCart cart = new RequesAddShoppingCart(
				new IReturnCallback<AddShoppCartItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							AddShoppCartItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177320,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177321);
						}
					}
				});
		RequesAddShoppingCart.goodid = goodsid;
		RequesAddShoppingCart.weid = weid;
		RequesAddShoppingCart.optionid = optionid;
		cart.exec();

	}

	/**
	 * Loads the cart for a shop type and weid, both written to static fields of
	 * RequestShoppingCart before exec. SUCCESS posts the ShoppingCartImte result; ERROR posts an
	 * empty message.
	 */
	@Override
	public void resquesShoppingCart(String shoptype, String weid) {
		RequestShoppingCart cart = new RequestShoppingCart(
				new IReturnCallback<ShoppingCartImte>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ShoppingCartImte result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177318,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177319);
						}
					}
				});
		RequestShoppingCart.shoptype = shoptype;
		RequestShoppingCart.weid = weid;
		cart.exec();

	}

	/**
	 * Buys an item directly, without going through the cart. The arguments are renamed onto the
	 * request: cid to grade_id, optype to op, iid to itemid and sid to id. The result type and
	 * both message codes match requestOrderSettlement, so the same settlement handler receives
	 * this response.
	 */
	@Override
	public void requestImmediatelyBuy(String iid, String sid, String optype,
			String cid) {

		RequestImmediatelyBuy buy = new RequestImmediatelyBuy(
				new IReturnCallback<OrderSettlementItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							OrderSettlementItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177334,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177335);
						}
					}
				});
		buy.grade_id = cid;
		buy.op = optype;
		buy.itemid = iid;
		buy.id = sid;
		buy.exec();

	}

	/**
	 * Sets the quantity of one cart line. The id argument is stored as the static cartid and num
	 * as the static num, both as strings. SUCCESS posts the UpdateCartNum result; ERROR posts an
	 * empty message.
	 */
	@Override
	public void requestUpdataShoppCartNum(String id, String num) {
		RequestUpdataShoppingCartNum cart = new RequestUpdataShoppingCartNum(
				new IReturnCallback<UpdateCartNum>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							UpdateCartNum result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177322,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177323);
						}
					}
				});
		RequestUpdataShoppingCartNum.cartid = id;
		RequestUpdataShoppingCartNum.num = num;
		cart.exec();
	}

	/**
	 * Removes a cart line. The nid argument is stored in the static cartid of
	 * RequsetDeleteShoppingCart before exec runs.
	 */
	@Override
	public void requestDeleteShopingCart(String nid) {
		RequsetDeleteShoppingCart cart = new RequsetDeleteShoppingCart(
				new IReturnCallback<DeleteShoppingCartItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							DeleteShoppingCartItem result) {
					}
				});
		RequsetDeleteShoppingCart.cartid = nid;
		cart.exec();

	}

	/**
	 * Clears the cart. No parameters are set on the request before exec.
	 */
	@Override
	public void requestCleanShoppingCart() {
		RequestCleanShoppingCart cart = new RequestCleanShoppingCart(
				new IReturnCallback<CleanShoppingCartItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							CleanShoppingCartItem result) {
					}
				});
		cart.exec();

	}

	/**
	 * Submits an order. All ten arguments pass through unchanged as strings into static fields of
	 * RequestSubmitOrders, so a value left from an earlier call cannot leak through, since each
	 * one is overwritten here. Both SUCCESS and ERROR forward the SubmitOrdersItem.
	 */
	@Override
	public void requestSubmitOrders(String addressid, String dispatchid,
			String paytypeid, String weids, String goods_num, String code,
			String commission, String remark, String jifen,
			String card_id) {
		RequestSubmitOrders orders = new RequestSubmitOrders(
				new IReturnCallback<SubmitOrdersItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							SubmitOrdersItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177338,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177339,
									result);
						}
					}
				});
		RequestSubmitOrders.addressid = addressid;
		RequestSubmitOrders.dispatchid = dispatchid;
		RequestSubmitOrders.paytypeid = paytypeid;
		RequestSubmitOrders.weids = weids;
		RequestSubmitOrders.goods_num = goods_num;
		RequestSubmitOrders.code = code;
		RequestSubmitOrders.commission = commission;
		RequestSubmitOrders.remark = remark;
		RequestSubmitOrders.jifen = jifen;
		RequestSubmitOrders.card_id = card_id;
		orders.exec();
	}

	/**
	 * Loads an activity-area page. shoptype, field, weid and page are static fields of
	 * RequestActivityArea set before exec. Both outcomes forward the ActivityAreaItem.
	 */
	@Override
	public void requestActivityArea(String shoptype, String field,
			String weid, String page) {
		RequestActivityArea area = new RequestActivityArea(
				new IReturnCallback<ActivityAreaItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ActivityAreaItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177336,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177337,
									result);
						}
					}
				});
		RequestActivityArea.shoptype = shoptype;
		RequestActivityArea.field = field;
		RequestActivityArea.weid = weid;
		RequestActivityArea.page = page;
		area.exec();

	}

	/**
	 * Fetches one order's details. orderid and apitype are set on the instance rather than the
	 * class. Both SUCCESS and ERROR forward the OrderDetailResult.
	 */
	@Override
	public void requestOrderDetails(String orderid, String apitype) {
		RequestOrderDetail detail = new RequestOrderDetail(
				new IReturnCallback<OrderDetailResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							OrderDetailResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177340,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177341,
									result);
						}

					}
				});
		detail.orderid = orderid;
		detail.apitype = apitype;
		detail.exec();
	}

	/**
	 * Marks an address as the default. The id is stored in the request's adressid field, spelled
	 * as the request class declares it. Both outcomes forward the DefaultAddressItem.
	 */
	@Override
	public void requestDefaultAdderss(String adressid) {
		RequestDefaultAddress address = new RequestDefaultAddress(
				new IReturnCallback<DefaultAddressItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							DefaultAddressItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177342,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177343,
									result);
						}

					}
				});
		address.adressid = adressid;
		address.exec();
	}

	/**
	 * Loads recommended businesses for one belongid, set on the instance before exec. Both SUCCESS
	 * and ERROR forward the RecommendedBusinessesItem.
	 */
	@Override
	public void requestRecommendedBusinesses(String belongid) {
		RequestRecommendedBusinesses businesses = new RequestRecommendedBusinesses(
				new IReturnCallback<RecommendedBusinessesItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							RecommendedBusinessesItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177344,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177345,
									result);
						}

					}
				});
		businesses.belongid = belongid;
		businesses.exec();
	}

	/**
	 * Loads the JiTuan data for a shop type and location. The result type is ShopHomeItem, the
	 * same as the shop home call, but it arrives under its own codes. All five parameters are
	 * static fields of RequestJiTuan, set through the class name before exec.
	 */
	@Override
	public void requestJiTuan(String shoptype, String address, String longitude,
			String latitude, String current) {
		RequestJiTuan tuan = new RequestJiTuan(
				new IReturnCallback<ShopHomeItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ShopHomeItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177346,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177347,
									result);
						}

					}
				});
		RequestJiTuan.shoptype = shoptype;
		RequestJiTuan.address = address;
		RequestJiTuan.longitude = longitude;
		RequestJiTuan.latitude = latitude;
		RequestJiTuan.current = current;
		tuan.exec();
	}

	/**
	 * Lists merchants for a category id and page near a location. Fields are set on the instance.
	 * It returns the same MerchantListItem type as requestExchangeCharges, but under different
	 * message codes.
	 */
	@Override
	public void requestMerchantList(String id, String page, String lng,
			String lat) {
		RequestMerchantList list = new RequestMerchantList(
				new IReturnCallback<MerchantListItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MerchantListItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177348,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177349,
									result);
						}

					}
				});
		list.id = id;
		list.page = page;
		list.lat = lat;
		list.lng = lng;
		list.exec();

	}

	/**
	 * Reports back a WeChat payment for the given ids, which pass through as one string. SUCCESS
	 * posts the WXPlayItem; ERROR posts an empty message.
	 */
	@Override
	public void requestWXPlayBack(String ids) {
		RequestWXPlayBack back = new RequestWXPlayBack(
				new IReturnCallback<WXPlayItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							WXPlayItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177354,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177355);
						}
					}
				});
		back.ids = ids;
		back.exec();
	}

	/**
	 * Confirms receipt of an order's goods. orderid and apitype are set on the instance. SUCCESS
	 * posts the ReceivedGoodsItem; ERROR posts an empty message.
	 */
	@Override
	public void requestReceivedGoods(String orderid, String apitype) {
		RequestReceivedGoods goods = new RequestReceivedGoods(
				new IReturnCallback<ReceivedGoodsItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ReceivedGoodsItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177350,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177351);
						}
					}
				});
		goods.apitype = apitype;
		goods.orderid = orderid;
		goods.exec();
	}

	/**
	 * Starts a WeChat payment for an order. The response is parsed as SubmitOrdersItem, the same
	 * type requestSubmitOrders gets, but it is posted under its own codes. ERROR posts an empty
	 * message.
	 */
	@Override
	public void requestWXPlay(String orderid) {
		RequestWXPlay play = new RequestWXPlay(
				new IReturnCallback<SubmitOrdersItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							SubmitOrdersItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177352, result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177353);
						}
					}
				});
		play.orderid = orderid;
		play.exec();
	}

	/**
	 * Loads a page of gold details filtered by type and weid, each set on the instance. SUCCESS
	 * posts the GoldDetailsItem; ERROR posts an empty message.
	 */
	@Override
	public void requestGoldDetails(String page, String type, String weid) {
		RequestGoldDetails details = new RequestGoldDetails(
				new IReturnCallback<GoldDetailsItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							GoldDetailsItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177356,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177357);
						}
					}
				});
		details.type = type;
		details.page = page;
		details.weid = weid;
		details.exec();
	}

	/**
	 * Searches free-exchange goods by keyword, a page at a time. SUCCESS posts the
	 * FreeExchangeSearchItem; ERROR posts an empty message.
	 */
	@Override
	public void requestFreeExchangeSearch(String keyword, String page) {
		RequestFreeExchangeSearch search = new RequestFreeExchangeSearch(
				new IReturnCallback<FreeExchangeSearchItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							FreeExchangeSearchItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177358,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177359);
						}
					}
				});
		search.page = page;
		search.keyword = keyword;
		search.exec();
	}

	/**
	 * Filters goods by price range. min_price and max_price are forwarded as strings with no
	 * parsing or range check here, so a minimum above the maximum reaches the request as given.
	 * Both outcomes forward the PriceScreeningItem.
	 */
	@Override
	public void requestPriceScreening(String min_price, String max_price, String page) {
		RequestPriceScreening screening = new RequestPriceScreening(
				new IReturnCallback<PriceScreeningItem>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							PriceScreeningItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177360,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177361,
									result);
						}
					}
				});
		screening.min_price = min_price;
		screening.max_price = max_price;
		screening.page = page;
		screening.exec();
	}

	/**
	 * Submits a free-exchange order using an address, dispatch option, item id and optionid, all
	 * set on the instance. SUCCESS posts the SubmitFreeExchangeOrderItem; ERROR posts an empty
	 * message.
	 */
	@Override
	public void requestSubmitFreeExchangeOrder(String addressid,
			String dispatchid, String id, String optionid) {
		RequestSubmitFreeExchangeOrder order = new RequestSubmitFreeExchangeOrder(
				new IReturnCallback<SubmitFreeExchangeOrderItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							SubmitFreeExchangeOrderItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177362,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177363);
						}
					}
				});
		order.addressid = addressid;
		order.dispatchid = dispatchid;
		order.id = id;
		order.optionid = optionid;
		order.exec();
	}

	/**
	 * Searches shops by searchkey and page, both set on the instance. SUCCESS posts the
	 * ShopListResult; ERROR posts an empty message.
	 */
	@Override
	public void requestShop(String searchkey, String page) {
		RequestShop shop = new RequestShop(
				new IReturnCallback<ShopListResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ShopListResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177364,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177365);
						}
					}
				});
		shop.searchkey = searchkey;
		shop.page = page;
		shop.exec();
	}

	/**
	 * Loads the newer interaction data. No parameters are set, and nothing is written to a DAO,
	 * unlike requestInteraction. ERROR posts an empty message.
	 */
	@Override
	public void requestinteractionnew() {
		new RequestInteractNew(new IReturnCallback<InteractionNewResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response,
					InteractionNewResult result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177366, result);
				} else if (response == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(1342177367);
				}

			}
		}).exec();
	}

	/**
	 * Loads a free-exchange listing. All six arguments, including the string price bounds, go onto
	 * the instance unchanged before exec. SUCCESS posts the FreeExchangeResult; ERROR posts an
	 * empty message.
	 */
	@Override
	public void requestfreeexchange(String page_source, String field, String page,
			String min_price, String max_price, String weid) {
		RequestFreeExchange exchange = new RequestFreeExchange(
				new IReturnCallback<FreeExchangeResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							FreeExchangeResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177368,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177369);
						}
					}
				});
		exchange.page_source = page_source;
		exchange.field = field;
		exchange.page = page;
		exchange.min_price = min_price;
		exchange.max_price = max_price;
		exchange.weid = weid;
		exchange.exec();

	}

	/**
	 * Loads a business profile for a weid at the given coordinates. SUCCESS posts the
	 * BusinessInfoResult; ERROR posts an empty message.
	 */
	@Override
	public void requestbusinessProfile(String weid, String lat,
			String lng) {
		RequestBusinessProfile profile = new RequestBusinessProfile(
				new IReturnCallback<BusinessInfoResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							BusinessInfoResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177370,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177371);
						}

					}
				});
		profile.weid = weid;
		profile.lat = lat;
		profile.lng = lng;
		profile.exec();
	}

	/**
	 * Loads a business's goods. psize is passed through as a string, alongside weid. SUCCESS posts
	 * the BusinessGoodsResult; ERROR posts an empty message.
	 */
	@Override
	public void requestbusinessGoods(String weid, String psize) {
		RequestBusinessGoods goods = new RequestBusinessGoods(
				new IReturnCallback<BusinessGoodsResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							BusinessGoodsResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177372,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendEmptyMesage(1342177373);
						}
					}
				});
		goods.weid = weid;
		goods.psize = psize;
		goods.exec();
	}

	/**
	 * Pages through JiTuan results. It returns JiTuanItem, unlike requestJiTuan, which returns
	 * ShopHomeItem. The fields are set on the instance, unlike requestJiTuan's static ones. Both
	 * outcomes forward the result.
	 */
	@Override
	public void requestJiTuanPage(String shop_type, String adress,
			String longitude, String latitude, String page) {
		RequestJiTuanPage page1 = new RequestJiTuanPage(
				new IReturnCallback<JiTuanItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							JiTuanItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177374,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177375,
									result);
						}

					}
				});
		page1.shop_type = shop_type;
		page1.adress = adress;
		page1.longitude = longitude;
		page1.latitude = latitude;
		page1.page = page;
		page1.exec();

	}

	/**
	 * Fetches WeChat info with no parameters. SUCCESS posts the WXinfo; ERROR posts an empty
	 * message.
	 */
	@Override
	public void requestWX() {
		new RequestWX(new IReturnCallback<WXinfo>() {

			@Override
			public void onReturn(TaskType.ResponseEvent response, WXinfo result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177376, result);
				} else if (response == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(1342177377);
				}

			}
		}).exec();

	}

	/**
	 * Files a return request for order items with a case type, service type and note, all strings
	 * passed through. Both SUCCESS and ERROR forward the ReturnGoodsResult.
	 */
	@Override
	public void requestReturnGoods(String items_id, String case_type,
			String service_type, String note) {
		RequestReturnGoods goods = new RequestReturnGoods(
				new IReturnCallback<ReturnGoodsResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ReturnGoodsResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177378,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177379,
									result);
						}
					}
				});
		goods.items_id = items_id;
		goods.case_type = case_type;
		goods.service_type = service_type;
		goods.note = note;
		goods.exec();
	}

	/**
	 * Submits a comment on a goods item from an order, with a rank passed as a string. op is
	 * forwarded as given. Both outcomes forward the SubCommentResult.
	 */
	@Override
	public void requestSubComment(String op, String orderid, String goodsid,
			String comment, String comment_rank) {
		RequestSubComment subComment = new RequestSubComment(
				new IReturnCallback<SubCommentResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							SubCommentResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177380,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177381,
									result);
						}
					}
				});
		subComment.op = op;
		subComment.orderid = orderid;
		subComment.goodsid = goodsid;
		subComment.comment = comment;
		subComment.comment_rank = comment_rank;
		subComment.exec();
	}

	/**
	 * Loads a page of comments for one goods item at a given level. Both outcomes forward the
	 * CommentResult.
	 */
	@Override
	public void requestAllComment(String goodsid, String level, String page) {
		RequestAllComment comment = new RequestAllComment(
				new IReturnCallback<CommentResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							CommentResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177382,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177383,
									result);
						}
					}
				});
		comment.goodsid = goodsid;
		comment.level = level;
		comment.page = page;
		comment.exec();
	}

	/**
	 * Queries shipping status for an order. Both SUCCESS and ERROR forward the ExpressQueryResult.
	 */
	@Override
	public void requestExpress(String orderid) {
		RequestExpress express = new RequestExpress(
				new IReturnCallback<ExpressQueryResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							ExpressQueryResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177384,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(1342177385,
									result);
						}
					}
				});
		express.orderid = orderid;
		express.exec();
	}

	/**
	 * Pays a shop, sending amount, money and no_discount_amount as separate strings with no
	 * arithmetic done here. The failure branch is a plain else, so any event other than SUCCESS,
	 * not only ERROR, posts the failure code together with whatever result object the request
	 * layer passed.
	 */
	@Override
	public void requestHappyShopping(String weid, String amount, String money,
			String no_discount_amount, String paytypeid, String remark) {

		RequestHappyShoppingPay pay = new RequestHappyShoppingPay(
				new IReturnCallback<HappyShoppingPayItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							HappyShoppingPayItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177386,
									result);
						} else {
							sendMessage(1342177387,
									result);
						}
					}
				});
		pay.weid = weid;
		pay.amount = amount;
		pay.paytypeid = paytypeid;
		pay.remark = remark;
		pay.money = money;
		pay.no_discount_amount = no_discount_amount;
		pay.exec();

	}

	/**
	 * Loads the pay discounts for one weid. Both outcomes forward the WodaChargeResult.
	 */
	@Override
	public void requestPayDiscounts(String weid) {
		RequestPayDiscount discount = new RequestPayDiscount(
				new IReturnCallback<WodaChargeResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							WodaChargeResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177388,
									result);
						} else if (response == TaskType.ResponseEvent.ERROR) {
							sendMessage(
									1342177389,
									result);
						}
					}
				});
		discount.weid = weid;
		discount.exec();
	}

	/**
	 * Pays for a Woda recharge. The response is parsed as HappyShoppingPayItem, the same type
	 * requestHappyShopping uses, but it is posted under different codes. As there, any non-SUCCESS
	 * event posts the failure code with the result.
	 */
	@Override
	public void requestWodaShopCharge(String rechargetype, String quantity,
			String money, String paytypeid) {
		RequestWodaChargePay pay = new RequestWodaChargePay(
				new IReturnCallback<HappyShoppingPayItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							HappyShoppingPayItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177390,
									result);
						} else {
							sendMessage(1342177391,
									result);
						}
					}
				});
		pay.rechargetype = rechargetype;
		pay.quantity = quantity;
		pay.paytypeid = paytypeid;
		pay.money = money;
		pay.exec();
	}

	/**
	 * Pays for a HuaFei order with a type and delivery address. The failure branch is a plain
	 * else, so every non-SUCCESS event posts the failure code with the HuaFeiPayResult.
	 */
	@Override
	public void resquestHuaFeiPay(String orderid, String type, String addressid) {
		ResquestHuaFeiPay pay = new ResquestHuaFeiPay(
				new IReturnCallback<HuaFeiPayResult>() {
					@Override
					public void onReturn(TaskType.ResponseEvent response,
							HuaFeiPayResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(1342177392,
									result);
						} else {
							sendMessage(1342177393,
									result);

						}
					}
				});
		pay.orderid = orderid;
		pay.type = type;
		pay.addressid = addressid;
		pay.exec();
	}

	/**
	 * Loads the deposit recharge options for a weid. Any non-SUCCESS event posts the failure code
	 * with the DepositRechargeResult.
	 */
	@Override
	public void resquestDepositRecharge(String weid) {
		ResquestDepositRecharge recharge = new ResquestDepositRecharge(
				new IReturnCallback<DepositRechargeResult>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							DepositRechargeResult result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177394,
									result);
						} else {
							sendMessage(
									1342177395,
									result);

						}
					}
				});
		recharge.weid = weid;
		recharge.exec();
	}

	/**
	 * Pays a recharge. The six strings, including add_money and realpay, pass through unchanged;
	 * no amount is computed here. The response is parsed as PayTypeItem. Any non-SUCCESS event
	 * posts the failure code with the result.
	 */
	@Override
	public void resquestRechargePay(String discountpayid, String paytypeid, String apitype,
			String add_money, String realpay, String weid) {
		ResquestRechargePay pay = new ResquestRechargePay(
				new IReturnCallback<PayTypeItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							PayTypeItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177396,
									result);
						} else {
							sendMessage(
									1342177397,
									result);

						}
					}
				});
		pay.discountpayid = discountpayid;
		pay.paytypeid = paytypeid;
		pay.apitype = apitype;
		pay.add_money = add_money;
		pay.realpay = realpay;
		pay.weid = weid;
		pay.exec();
	}

	/**
	 * Lists merchants for exchange charges. The businessCategory argument is stored as
	 * business_category_id. The result shares the MerchantListItem type with requestMerchantList
	 * but uses its own codes, and its failure branch is a plain else, so any non-SUCCESS event
	 * reports with the result attached.
	 */
	@Override
	public void requestExchangeCharges(String businessCategory, String page,
			String lng, String lat, String goodstype) {

		RequestExchangeCharges charges = new RequestExchangeCharges(
				new IReturnCallback<MerchantListItem>() {

					@Override
					public void onReturn(TaskType.ResponseEvent response,
							MerchantListItem result) {
						if (response == TaskType.ResponseEvent.SUCCESS) {
							sendMessage(
									1342177398,
									result);
						} else {
							sendMessage(
									1342177399,
									result);

						}
					}
				});
		charges.business_category_id = businessCategory;
		charges.page = page;
		charges.lat = lat;
		charges.lng = lng;
		charges.goodstype = goodstype;
		charges.exec();
	}

	/**
	 * Pays in cash for an item with a pay type and address. Unlike the other pay calls, only ERROR
	 * is treated as failure, so events other than SUCCESS and ERROR post nothing. Both handled
	 * branches forward the HappyShoppingPayItem.
	 */
	@Override
	public void resquestCashPay(String id, String paytype, String addressid) {
		CashPay pay = new CashPay(new IReturnCallback<HappyShoppingPayItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent response,
					HappyShoppingPayItem result) {
				if (response == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(1342177402, result);
				} else if (response == TaskType.ResponseEvent.ERROR) {
					sendMessage(1342177403, result);

				}
			}
		});
		pay.id = id;
		pay.paytype = paytype;
		pay.addressid = addressid;
		pay.exec();
	}
}
