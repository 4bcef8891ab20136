/*
 * Turns each call into a platform request object and reports the outcome as a message through the
 * messaging methods of the BaseLogic superclass. Every method follows one path: build the request
 * with an IReturnCallback, copy its arguments into the request's public fields, then call exec.
 * The callback sends a SUCCESS result with sendMessage and a method-specific numeric code, and
 * sends ERROR with sendEmptyMesage and a second code; any other event sends nothing. Several
 * methods deliver the same result class, so receivers must tell them apart by code, not by payload
 * type.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.i.IMerchantLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.datarequest.business.RequestMyWallet;
import com.lanrerix.platform.datarequest.business.data.MyWalletInFo;
import com.lanrerix.platform.datarequest.goods.RequestEditOrAddGoods;
import com.lanrerix.platform.datarequest.goods.RequestGoods;
import com.lanrerix.platform.datarequest.goods.RequestGoodsByCondition;
import com.lanrerix.platform.datarequest.goods.RequestGoodsDetail;
import com.lanrerix.platform.datarequest.goods.data.GoodsResult;
import com.lanrerix.platform.datarequest.mine.RequestMineinfo;
import com.lanrerix.platform.datarequest.mine.RequestTakeCash;
import com.lanrerix.platform.datarequest.mine.data.MineResult;
import com.lanrerix.platform.datarequest.mine.data.TakeCashResult;
import com.lanrerix.platform.datarequest.msgcenter.RequestPushinfo;
import com.lanrerix.platform.datarequest.msgcenter.data.PushResult;
import com.lanrerix.platform.datarequest.order.RequestOrderClass;
import com.lanrerix.platform.datarequest.order.RequestOrderList;
import com.lanrerix.platform.datarequest.order.RequestOrderOperation;
import com.lanrerix.platform.datarequest.order.RequestSearchOrder;
import com.lanrerix.platform.datarequest.order.data.OrderOpResult;
import com.lanrerix.platform.datarequest.store.RequestMyStore;
import com.lanrerix.platform.datarequest.store.RequestStoreInfo;
import com.lanrerix.platform.datarequest.store.data.StoreinfoResult;
import com.lanrerix.platform.datarequest.system.RequestGetSystemParameter;
import com.lanrerix.platform.datarequest.system.RequestSetSystemParameter;
import com.lanrerix.platform.datarequest.system.data.SystemParameterItem;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.order.data.MyOrderListResult;

public class MerchantLogic extends BaseLogic implements IMerchantLogic
{

	/**
	 * The context goes to BaseLogic, which also supplies sendMessage and sendEmptyMesage used in
	 * every callback.
	 */
	public MerchantLogic(Context context)
	{
		super(context);
	}

	/**
	 * The page value is passed on as text, with no parsing or range check here.
	 */
	@Override
	public void requestOrder(String page)
	{
		RequestOrderList request = new RequestOrderList(
				new IReturnCallback<MyOrderListResult>()
				{
					// Only SUCCESS carries the result object. ERROR sends just the code, so the
					// receiver gets no error detail. Events other than these two are dropped
					// without a message.
					@Override
					public void onReturn(ResponseEvent event,
							MyOrderListResult result)
					{

						if (event == ResponseEvent.SUCCESS)
						{
							sendMessage(-1879048191, result);
						} else if (event == ResponseEvent.ERROR)
						{
							sendEmptyMesage(-1879048190);
						}
					}

				});
		// Fields are assigned before exec so the request already holds them when it runs.
		request.page = page;
		request.exec();
	}

	/**
	 * Takes no arguments; only the callback and exec are set up.
	 */
	@Override
	public void requestMimeInfo()
	{
		RequestMineinfo request = new RequestMineinfo(
				new IReturnCallback<MineResult>()
				{

					@Override
					public void onReturn(ResponseEvent event, MineResult result)
					{
						if (event == ResponseEvent.SUCCESS)
						{
							sendMessage(-1879048189, result);
						} else if (event == ResponseEvent.ERROR)
						{
							sendEmptyMesage(-1879048188);
						}

					}

				});
		request.exec();
	}

	/**
	 * Delivers MyOrderListResult like requestOrder and requestOrderSearch, but under its own code
	 * pair, which is the only way a receiver can tell the three order replies apart.
	 */
	@Override
	public void requestOrderClass(String status, String page, String shop_type)
	{
		RequestOrderClass request = new RequestOrderClass(new IReturnCallback<MyOrderListResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, MyOrderListResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048187, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048186);
				}

			}

		});
		request.status = status;
		request.page = page;
		request.shop_type = shop_type;
		request.exec();
	}

	/**
	 * Keyword and page are copied as given; an empty keyword is not filtered in this method.
	 */
	@Override
	public void requestOrderSearch(String keyword, String page)
	{
		RequestSearchOrder request = new RequestSearchOrder(new IReturnCallback<MyOrderListResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, MyOrderListResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048185, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048184);
				}

			}

		});
		request.keyword = keyword;
		request.page = page;
		request.exec();
	}

	/**
	 * Same StoreinfoResult type as requestMyStore; the two differ only in request class and code
	 * pair.
	 */
	@Override
	public void requestStore()
	{
		RequestStoreInfo request = new RequestStoreInfo(new IReturnCallback<StoreinfoResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, StoreinfoResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048183, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048182);
				}
			}

		});
		request.exec();
	}

	/**
	 * The four strings are copied unchanged into the same-named request fields.
	 */
	@Override
	public void requestPushMsg(String sender, String sendername,
			String title, String content)
	{

		RequestPushinfo request = new RequestPushinfo(new IReturnCallback<PushResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, PushResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048181, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048180);
				}
			}

		});
		request.sender = sender;
		request.sendername = sendername;
		request.title = title;
		request.content = content;
		request.exec();
	}

	/**
	 * All four values, including the amount and code, are passed as text without checks in this
	 * method.
	 */
	@Override
	public void requestTakeCash(String op, String account_id, String take_money, String valid_code)
	{

		RequestTakeCash request = new RequestTakeCash(new IReturnCallback<TakeCashResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, TakeCashResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048179, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048178);
				}
			}

		});
		request.op = op;
		request.account_id = account_id;
		request.take_money = take_money;
		request.valid_code = valid_code;
		request.exec();
	}

	/**
	 * Uses a different request class from requestStore but the same result type, so handlers must
	 * switch on the code.
	 */
	@Override
	public void requestMyStore()
	{
		RequestMyStore request = new RequestMyStore(new IReturnCallback<StoreinfoResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, StoreinfoResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048175, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048174);
				}
			}

		});
		request.exec();

	}

	/**
	 * Shares GoodsResult with the other three goods methods; each uses a distinct code pair.
	 */
	@Override
	public void requestGoods(String shop_type, String page)
	{
		RequestGoods request = new RequestGoods(new IReturnCallback<GoodsResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, GoodsResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048173, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048172);
				}
			}

		});
		request.shop_type = shop_type;
		request.page = page;
		request.exec();
	}

	/**
	 * Any of the four filters may be null or empty; they are passed through unchanged.
	 */
	@Override
	public void requestGoodsByCondition(String pcate, String keyword,
			String shop_type, String page)
	{

		RequestGoodsByCondition request = new RequestGoodsByCondition(
				new IReturnCallback<GoodsResult>()
				{

					@Override
					public void onReturn(ResponseEvent event, GoodsResult result)
					{
						if (event == ResponseEvent.SUCCESS)
						{
							sendMessage(-1879048171,
									result);
						} else if (event == ResponseEvent.ERROR)
						{
							sendEmptyMesage(-1879048170);
						}
					}

				});
		request.pcate = pcate;
		request.keyword = keyword;
		request.shop_type = shop_type;
		request.page = page;
		request.exec();
	}

	/**
	 * Only the id is set before exec.
	 */
	@Override
	public void requestGoodsDetail(String id)
	{
		RequestGoodsDetail request = new RequestGoodsDetail(new IReturnCallback<GoodsResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, GoodsResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048169, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048168);
				}
			}

		});
		request.id = id;
		request.exec();

	}

	/**
	 * One method serves both editing and adding goods. All fourteen parameters are Strings copied
	 * one-to-one into same-named fields, so swapping two arguments at a call site still compiles
	 * and sends the wrong values.
	 */
	@Override
	public void EditOrAddGoods(String id, String title, String pcate,
			String unit, String marketprice, String productprice,
			String commission, String credit, String sales, String total,
			String dispatchprice, String max_phone_fee, String status,
			String type)
	{

		RequestEditOrAddGoods request = new RequestEditOrAddGoods(new IReturnCallback<GoodsResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, GoodsResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048167, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048166);
				}
			}

		});
		request.id = id;
		request.title = title;
		request.pcate = pcate;
		request.unit = unit;
		request.marketprice = marketprice;
		request.productprice = productprice;
		request.commission = commission;
		request.credit = credit;
		request.sales = sales;
		request.total = total;
		request.dispatchprice = dispatchprice;
		request.max_phone_fee = max_phone_fee;
		request.status = status;
		request.type = type;
		request.exec();

	}

	/**
	 * Shipping fields and remark are copied as given; none is required in this method.
	 */
	@Override
	public void requestOrderOp(String id, String status, String remark, String expresscom, String expresssn)
	{
		RequestOrderOperation request = new RequestOrderOperation(new IReturnCallback<OrderOpResult>()
		{

			@Override
			public void onReturn(ResponseEvent event, OrderOpResult result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048165, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048164);
				}
			}

		});
		request.id = id;
		request.status = status;
		request.remark = remark;
		request.expresscom = expresscom;
		request.expresssn = expresssn;
		request.exec();

	}

	/**
	 * Shares SystemParameterItem with requestGetSystemParameter, so setting and reading parameters
	 * are told apart only by code.
	 */
	@Override
	public void requestSetSystemParameter(String discount, String give, String share_get, String give_expire_time)
	{

		RequestSetSystemParameter request = new RequestSetSystemParameter(new IReturnCallback<SystemParameterItem>()
		{

			@Override
			public void onReturn(ResponseEvent event, SystemParameterItem result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048163, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048162);
				}
			}

		});
		request.discount = discount;
		request.give = give;
		request.share_get = share_get;
		request.give_expire_time = give_expire_time;
		request.exec();
	}

	@Override
	public void requestGetSystemParameter()
	{
		RequestGetSystemParameter request = new RequestGetSystemParameter(new IReturnCallback<SystemParameterItem>()
		{

			@Override
			public void onReturn(ResponseEvent event, SystemParameterItem result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048161, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048160);
				}
			}

		});
		request.exec();
	}

	/**
	 * The code pair is not used elsewhere in the class; any new method needs its own unused pair,
	 * since receivers route by code alone.
	 */
	@Override
	public void requestMyWallet()
	{
		RequestMyWallet request = new RequestMyWallet(new IReturnCallback<MyWalletInFo>()
		{

			@Override
			public void onReturn(ResponseEvent event, MyWalletInFo result)
			{
				if (event == ResponseEvent.SUCCESS)
				{
					sendMessage(-1879048177, result);
				} else if (event == ResponseEvent.ERROR)
				{
					sendEmptyMesage(-1879048176);
				}
			}

		});
		request.exec();
	}

}
