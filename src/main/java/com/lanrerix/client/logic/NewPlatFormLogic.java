/*
 * Wraps each new-platform server call in a method that returns nothing: it builds the request with
 * a callback, copies the arguments onto request fields, then calls exec. Results reach callers
 * only as messages, each method owning its own codes, one sent with the result on SUCCESS and one
 * sent empty on ERROR; any other event is dropped. Listeners must match these integer values
 * exactly. requestHome also saves the home notice in PlatformConfig, resquesGoodsDetail writes
 * static fields shared by every goods-detail request, and requesGetOrder sends its result on error
 * too.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.i.INewPlatFormLogic;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.market.goods.data.GoodsDetailsRequest;
import com.lanrerix.platform.request.member.RequestAccomplishmentss;
import com.lanrerix.platform.request.member.RequestMember;
import com.lanrerix.platform.request.member.RequestRecommend;
import com.lanrerix.platform.request.member.data.AccomplishmentsItem;
import com.lanrerix.platform.request.member.data.MemberItem;
import com.lanrerix.platform.request.member.data.RecommendItem;
import com.lanrerix.platform.request.mine.CheckCashPayOrder;
import com.lanrerix.platform.request.mine.RequestCashPayList;
import com.lanrerix.platform.request.mine.data.MyCommentResult;
import com.lanrerix.platform.request.newplatform.ad.RequestInCallAD;
import com.lanrerix.platform.request.newplatform.ad.data.InCallADItem;
import com.lanrerix.platform.request.newplatform.bank.RequestAddBankCard;
import com.lanrerix.platform.request.newplatform.bank.RequestBankCardList;
import com.lanrerix.platform.request.newplatform.bank.RequestBankCardListOrder;
import com.lanrerix.platform.request.newplatform.bank.RequestDetermineOrder;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListOrderResult;
import com.lanrerix.platform.request.newplatform.bank.data.BankCardListResult;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestChongZhi;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestChongZhiOther;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPayType;
import com.lanrerix.platform.request.newplatform.chongzhi.RequestPlayList;
import com.lanrerix.platform.request.newplatform.chongzhi.data.ChongZhiItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.JuYuanChongZhiItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PayTypeItem;
import com.lanrerix.platform.request.newplatform.chongzhi.data.PlayItem;
import com.lanrerix.platform.request.newplatform.home.GetOrder;
import com.lanrerix.platform.request.newplatform.home.RequestGoodsDetails;
import com.lanrerix.platform.request.newplatform.home.RequestHome;
import com.lanrerix.platform.request.newplatform.home.data.GetOrderReslut;
import com.lanrerix.platform.request.newplatform.home.data.RequestHomeItem;
import com.lanrerix.platform.request.newplatform.mine.RequestMine;
import com.lanrerix.platform.request.newplatform.mine.data.MineItem;
import com.lanrerix.platform.request.newplatform.msg.RequestMessage;
import com.lanrerix.platform.request.newplatform.msg.RequestSharemsg;
import com.lanrerix.platform.request.newplatform.msg.data.MessageItem;
import com.lanrerix.platform.request.newplatform.msg.data.ShareItem;
import com.lanrerix.platform.request.newplatform.setting.RequestSetting;
import com.lanrerix.platform.request.newplatform.setting.data.SettingItem;
import com.lanrerix.platform.request.newplatform.user.RequestYoNCode;
import com.lanrerix.platform.request.user.data.UserAuthResult;

/**
 * 新平台接口
 */
public class NewPlatFormLogic extends BaseLogic implements INewPlatFormLogic{
	
	public NewPlatFormLogic(Context context) {
		super(context);
	}
	
	
	@Override
	public void requestHome(final String type) {
		RequestHome request = new RequestHome(new IReturnCallback<RequestHomeItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, RequestHomeItem result) {
				if(event == ResponseEvent.SUCCESS){
					// type must be non-null, since the callback calls equals on it. "home" saves
					// result.index_notice under "user_marquee" in PlatformConfig and then sends
					// 1879048193. "subhome" sends 1879048209, and any other value sends nothing on
					// success. ERROR sends 1879048194 whatever the type.
					if(type.equals("home")){
						PlatformConfig.setValue("user_marquee", result.index_notice);
						sendMessage(1879048193, result);
					}else if(type.equals("subhome")){
						sendMessage(1879048209, result);
					}
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(1879048194);
				}
			}
		});
		// The same string goes to the server and is captured by the callback, so each reply is
		// routed by the type that was asked for.
		request.type=type;
		request.exec();
	}


	@Override
	public void requestMessage() {
		// This shares its name with MessageLogic.requestMessage but stores nothing; it only
		// forwards the MessageItem under 1879048195.
		RequestMessage request= new RequestMessage(new IReturnCallback<MessageItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, MessageItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048195, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048196);
				}
				
			}
		});
		request.exec();
	}


	@Override
	public void requestChongZhiOther(String phone, String pay_money, String pay_type_id) {
		RequestChongZhiOther request = new RequestChongZhiOther(new IReturnCallback<ChongZhiItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, ChongZhiItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048197, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048198);
				}
				
			}
		});
		// The arguments land on fields with other names: pay_money goes to num and pay_type_id
		// goes to psw. A rename on either side must keep this pairing.
		request.phone=phone;
		request.num=pay_money;
		request.psw=pay_type_id;
		request.exec();
	}


	@Override
	public void requestCode() {
		RequestYoNCode request = new RequestYoNCode(new IReturnCallback<UserAuthResult>() {
			
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult result) {
				if(event== ResponseEvent.SUCCESS){
					sendMessage(1879048199, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048200);
				}
				
			}
		});
		request.exec();
	}


	@Override
	public void requestPalyMoney(String applyid) {
		RequestPlayList request = new RequestPlayList(new IReturnCallback<PlayItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, PlayItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048201, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048202);
				}
				
			}
		});
		// applyid is sent as the request's paytypeid.
		request.paytypeid=applyid;
		request.exec();
	}
	
	@Override
	public void sharemsg() {
		RequestSharemsg request=new RequestSharemsg(new IReturnCallback<ShareItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, ShareItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048205, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048206);
				}
			}
		});
		request.exec();

	}


	@Override
	public void incallad(final String type) {
		RequestInCallAD request= new RequestInCallAD(new IReturnCallback<InCallADItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, InCallADItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048207, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048208);
				}
			}
		});
		// Unlike requestHome, the callback here ignores type, so every type's reply arrives under
		// the same code, 1879048207.
		request.type=type;
		request.exec();
	}


	@Override
	public void requestMine() {
		RequestMine requestMine= new RequestMine(new IReturnCallback<MineItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, MineItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048211, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048212);
				}
			}
		});
		requestMine.exec();
	}


	@Override
	public void requestJuYuangChongZhi(String juyuanhao, String timepassword,String phone, String workerday) {
		RequestChongZhi request =new RequestChongZhi(new IReturnCallback<JuYuanChongZhiItem>() {
			
			@Override
			public void onReturn(ResponseEvent event, JuYuanChongZhiItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048213, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048214);
				}
			}
		});
		// juyuanhao is sent as userkey, timepassword as password and workerday as days; all pass
		// through as strings with no checks here.
		request.userkey= juyuanhao;
		request.password= timepassword;
		request.phone= phone;
		request.days= workerday;
		request.exec();
	}


	@Override
	public void requestMember() {
		RequestMember request =  new RequestMember(new IReturnCallback<MemberItem>() {

			@Override
			public void onReturn(ResponseEvent event, MemberItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048215, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048216);
				}
			}
		});
		request.exec();
	}


	@Override
	public void requestRecommend() {
		RequestRecommend request = new RequestRecommend(new IReturnCallback<RecommendItem>() {

			@Override
			public void onReturn(ResponseEvent event, RecommendItem result) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(1879048217, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048218);
				}
			}
		});
		request.exec();
	}

	@Override
	public void requestAccomplishments(String id, String page) {
		RequestAccomplishmentss request = new RequestAccomplishmentss(new IReturnCallback<AccomplishmentsItem>() {

			@Override
			public void onReturn(ResponseEvent event, AccomplishmentsItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048219, result);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(1879048220);
				}
			}
		});
		// page and id stay strings and are never parsed, so no range or format check happens on
		// this side.
		request.page=page;
		request.id=id;
		request.exec();
	}

	@Override
	public void requestSetting() {
		RequestSetting request = new RequestSetting(new IReturnCallback<SettingItem>() {

			@Override
			public void onReturn(ResponseEvent event, SettingItem result) {
				if(event ==ResponseEvent.SUCCESS){
					sendMessage(1879048221, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048222);
				}
			}
		});
		request.exec();
	}


	@Override
	public void requestPayType(String discountpayid, String pay_type) {
		RequestPayType request = new RequestPayType(new IReturnCallback<PayTypeItem>() {
			@Override
			public void onReturn(ResponseEvent event, PayTypeItem result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048227, result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048228);
				}
			}
		});
		// pay_type is stored in paytypeid, not in a field of the same name.
		request.discountpayid=discountpayid;
		request.paytypeid=pay_type;
		request.exec();
	}

	@Override
	public void requestCashPayOrders(String page) {
		RequestCashPayList request = new RequestCashPayList(new IReturnCallback<MyCommentResult>() {
			@Override
			public void onReturn(ResponseEvent event, MyCommentResult result) {
				if(event==ResponseEvent.SUCCESS){
					// This and requestCheckCashPayOrder both decode into MyCommentResult, so a
					// listener can tell them apart only by code: 1879048233 and 1879048234 here,
					// 1879048235 and 1879048236 there.
					sendMessage(1879048233,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048234);
				}
			}
		});
		request.page=page;
		request.exec();
	}
	@Override
	public void requestCheckCashPayOrder(String op,String id) {
		CheckCashPayOrder request = new CheckCashPayOrder(new IReturnCallback<MyCommentResult>() {
			@Override
			public void onReturn(ResponseEvent event, MyCommentResult result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048235,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048236);
				}
			}
		});
		request.op=op;
		request.id=id;
		request.exec();
	}

	@Override
	public void requestBankCardList(String banktype) {
		RequestBankCardList request = new RequestBankCardList( new IReturnCallback<BankCardListResult>() {

			@Override
			public void onReturn(ResponseEvent event, BankCardListResult result) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(1879048237,result);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(1879048238);
				}
			}
		});
		request.banktype=banktype;
		request.exec();
	}

	@Override
	public void requestBankCardListOrder(String weid, String money, String paytypeid,String card_id) {
		RequestBankCardListOrder request = new RequestBankCardListOrder(new IReturnCallback<BankCardListOrderResult>() {
			@Override
			public void onReturn(ResponseEvent event, BankCardListOrderResult result) {
				if(event==ResponseEvent.SUCCESS){
					// The order, add-card and determine calls all decode BankCardListOrderResult,
					// so their code pairs are the only way to tell which step replied.
					sendMessage(1879048239,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048240);
				}
			}
		});
		request.money=money;
		request.paytypeid=paytypeid;
		request.card_id=card_id;
		request.weid=weid;
		request.exec();
	}


	@Override
	public void requestAddBankCard(String weid, String order, String pay_type, String data, String havecard) {
		RequestAddBankCard request = new RequestAddBankCard(new IReturnCallback<BankCardListOrderResult>() {
			@Override
			public void onReturn(ResponseEvent event, BankCardListOrderResult result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048241,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048242);
				}
			}
		});
		// The order argument is sent as orderid, the same mapping requestDetermineOrder uses, so
		// both steps must be passed the same order value.
		request.orderid=order;
		request.pay_type=pay_type;
		request.data=data;
		request.havecard=havecard;
		request.weid=weid;
		request.exec();
	}

	@Override
	public void requestDetermineOrder(String weid, String order, String pay_type, String verify_code) {
		RequestDetermineOrder request= new RequestDetermineOrder(new IReturnCallback<BankCardListOrderResult>() {
			@Override
			public void onReturn(ResponseEvent event, BankCardListOrderResult result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048243,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048244);
				}
			}
		});
		request.orderid=order;
		request.pay_type=pay_type;
		request.verify_code=verify_code;
		request.weid=weid;
		request.exec();
	}

	@Override
	public void resquesGoodsDetail(String goodsid, String goodstype) {
		RequestGoodsDetails request = new RequestGoodsDetails(new IReturnCallback<GoodsDetailsRequest>() {
			@Override
			public void onReturn(ResponseEvent event, GoodsDetailsRequest result) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(1879048245,result);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(1879048246);
				}
			}
		});
		// goodstype and goodsid are assigned through the class name, so they are static and shared
		// by every RequestGoodsDetails; a later call overwrites the values an earlier one wrote.
		RequestGoodsDetails.goodstype=goodstype;
		RequestGoodsDetails.goodsid=goodsid;
		request.exec();
	}
	@Override
	public void requesGetOrder(String id) {
		GetOrder request = new GetOrder(new IReturnCallback<GetOrderReslut>() {
			@Override
			public void onReturn(ResponseEvent event, GetOrderReslut reslut) {
				if(event== ResponseEvent.SUCCESS){
					sendMessage(1342177400, reslut);
				}else if(event==ResponseEvent.ERROR){
					// Unlike the other methods, ERROR here sends the callback's result object with
					// 1342177401 instead of an empty message.
					sendMessage(1342177401, reslut);
				}
			}
		});
		request.id=id;
		request.exec();
	}
}
