/*
 * Turns account, balance, advertisement, distribution, flow and messaging actions into server
 * requests and reports each outcome to listeners as a numbered message. Most public methods build
 * a request object around an IReturnCallback, copy their arguments into its fields and call
 * exec(). When the request returns, the callback maps ResponseEvent.SUCCESS and
 * ResponseEvent.ERROR to a pair of message codes sent through the inherited sendMessage or
 * sendEmptyMesage. Some callbacks first check a code or retcode in the reply to pick the code.
 * State is shared through PlatformConfig: login, register, validate, QueryUserInfo and UploadImage
 * write values there, and recharge and the two share-API getters read from it.
 */
package com.lanrerix.client.logic;

import android.content.Context;
import android.util.Log;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.model.UserInfoModel;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.ChongzhiRequestAD;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.request.admin.ADminLogin;
import com.lanrerix.platform.request.admin.DeleteAd;
import com.lanrerix.platform.request.admin.RequestAdminTypeList;
import com.lanrerix.platform.request.admin.UpdateAd;
import com.lanrerix.platform.request.admin.UploadAd;
import com.lanrerix.platform.request.admin.date.AdInfo;
import com.lanrerix.platform.request.admin.date.AdminInfo;
import com.lanrerix.platform.request.balance.ChaYue;
import com.lanrerix.platform.request.balance.Chongzhi;
import com.lanrerix.platform.request.balance.ChongzhiList;
import com.lanrerix.platform.request.balance.RequestPayType;
import com.lanrerix.platform.request.balance.RequestPlayList;
import com.lanrerix.platform.request.balance.data.ChongzhiResult;
import com.lanrerix.platform.request.balance.data.PayTypeItem;
import com.lanrerix.platform.request.balance.data.PaylistResult;
import com.lanrerix.platform.request.balance.data.PlayItem;
import com.lanrerix.platform.request.balance.data.YueResult;
import com.lanrerix.platform.request.distribution.RequestAccountinfo;
import com.lanrerix.platform.request.distribution.RequestAddOrEditAccount;
import com.lanrerix.platform.request.distribution.RequestCash;
import com.lanrerix.platform.request.distribution.RequestDistribution;
import com.lanrerix.platform.request.distribution.RequestGoldBackConfig;
import com.lanrerix.platform.request.distribution.RequestGoldSubmit;
import com.lanrerix.platform.request.distribution.RequestGradeinfo;
import com.lanrerix.platform.request.distribution.RequestMemberStatistics;
import com.lanrerix.platform.request.distribution.RequestRecord;
import com.lanrerix.platform.request.distribution.RequestUpdateGrade;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.platform.request.distribution.data.AccountResult;
import com.lanrerix.platform.request.distribution.data.CashinfoResult;
import com.lanrerix.platform.request.distribution.data.DistributionInfoResult;
import com.lanrerix.platform.request.distribution.data.GoldBackConfig;
import com.lanrerix.platform.request.distribution.data.GradeinfoResult;
import com.lanrerix.platform.request.distribution.data.MenberStatisticsResult;
import com.lanrerix.platform.request.distribution.data.RecordinfoResult;
import com.lanrerix.platform.request.exchange.RequestBePromoter;
import com.lanrerix.platform.request.exchange.RequestPromoter;
import com.lanrerix.platform.request.exchange.data.BePromoterResult;
import com.lanrerix.platform.request.exchange.data.PromoterResult;
import com.lanrerix.platform.request.flow.RequestFlowByPHONE;
import com.lanrerix.platform.request.flow.RequestFlowCardRecharge;
import com.lanrerix.platform.request.flow.RequestFlowPay;
import com.lanrerix.platform.request.flow.RequestFlowPickup;
import com.lanrerix.platform.request.flow.RequestFlowinfo;
import com.lanrerix.platform.request.flow.data.FlowPayinfoResult;
import com.lanrerix.platform.request.flow.data.FlowResult;
import com.lanrerix.platform.request.freegold.RequestHomeGift;
import com.lanrerix.platform.request.freegold.RequestSigninfo;
import com.lanrerix.platform.request.freegold.data.HomeGiftResult;
import com.lanrerix.platform.request.freegold.data.SigninfoResult;
import com.lanrerix.platform.request.history.GetCallHistory;
import com.lanrerix.platform.request.history.GetRechargeHistory;
import com.lanrerix.platform.request.history.data.CallHistoryResult;
import com.lanrerix.platform.request.history.data.RechargeHistoryResult;
import com.lanrerix.platform.request.market.user.RequestChangePsw;
import com.lanrerix.platform.request.member.RequestGoldTransferfee;
import com.lanrerix.platform.request.member.data.TransferfeeItem;
import com.lanrerix.platform.request.message.RequestPlateMessage;
import com.lanrerix.platform.request.message.RequestServiceMessage;
import com.lanrerix.platform.request.message.data.MessageResult;
import com.lanrerix.platform.request.mine.RequestSubmissionProportion;
import com.lanrerix.platform.request.mine.RequestWalletProportion;
import com.lanrerix.platform.request.mine.data.ProportionResult;
import com.lanrerix.platform.request.mine.data.SubmissionProportionResult;
import com.lanrerix.platform.request.registershop.RequestBusinessCategory;
import com.lanrerix.platform.request.registershop.RequestPackageInfo;
import com.lanrerix.platform.request.registershop.RequestPackagePay;
import com.lanrerix.platform.request.registershop.RequestReviewinfo;
import com.lanrerix.platform.request.registershop.RequestUserDataStep1;
import com.lanrerix.platform.request.registershop.data.BCategoryResult;
import com.lanrerix.platform.request.registershop.data.PackagePayResult;
import com.lanrerix.platform.request.registershop.data.PackageinfoResult;
import com.lanrerix.platform.request.registershop.data.ReviewResult;
import com.lanrerix.platform.request.registershop.data.Step1Result;
import com.lanrerix.platform.request.setting.QHSJRequest;
import com.lanrerix.platform.request.setting.RequestAddMerchant;
import com.lanrerix.platform.request.setting.RequestLoadBusiness;
import com.lanrerix.platform.request.setting.data.AddMerchantItem;
import com.lanrerix.platform.request.setting.data.LoadBusinessBean;
import com.lanrerix.platform.request.setting.data.QHSJBean;
import com.lanrerix.platform.request.share.RequestSharemsg;
import com.lanrerix.platform.request.share.data.ShareItem;
import com.lanrerix.platform.request.user.ChangePsw;
import com.lanrerix.platform.request.user.FindPsw;
import com.lanrerix.platform.request.user.JifenRequest;
import com.lanrerix.platform.request.user.QuickCZRequest;
import com.lanrerix.platform.request.user.RequestSign;
import com.lanrerix.platform.request.user.RequestUser;
import com.lanrerix.platform.request.user.RequestYoNCode;
import com.lanrerix.platform.request.user.SignInRequest;
import com.lanrerix.platform.request.user.UpdateUserImageRequest;
import com.lanrerix.platform.request.user.UpdateUserInfo;
import com.lanrerix.platform.request.user.UserCodeNEW;
import com.lanrerix.platform.request.user.UserInfoRequest;
import com.lanrerix.platform.request.user.UserLogin;
import com.lanrerix.platform.request.user.UserOpinion;
import com.lanrerix.platform.request.user.UserRegister;
import com.lanrerix.platform.request.user.UserShareRequest;
import com.lanrerix.platform.request.user.VerificationRequest;
import com.lanrerix.platform.request.user.data.Opinion;
import com.lanrerix.platform.request.user.data.QuickCZInfo;
import com.lanrerix.platform.request.user.data.ReauestUserItem;
import com.lanrerix.platform.request.user.data.SignItem;
import com.lanrerix.platform.request.user.data.UserAuthResult;
import com.lanrerix.platform.request.user.data.UserImage;
import com.lanrerix.platform.request.user.data.UserInfoResult;
import com.lanrerix.platform.request.user.data.UserPswInfo;
import com.lanrerix.platform.utils.StringUtil;

/**
 * Implements IUserLogic by handing each operation to its own request class. Only getWxApi and
 * getSinaApi return a value; every other method returns void, so callers learn the result only
 * from the messages this class sends when a reply arrives.
 */
public class UserLogic extends BaseLogic implements IUserLogic {
	/**
	 * Stays null until the first getWxApi call, which creates it; that instance is then returned
	 * on every later call.
	 */
	private IWXAPI wxApi;// 微信接口
	/**
	 * Stays null until the first getSinaApi call, which creates it; that instance is then returned
	 * on every later call.
	 */
	private IWeiboShareAPI mWeiboShareAPI;// 新浪微博分享接口

	/**
	 * The context goes to BaseLogic, which supplies the mcontext field that both share-API getters
	 * pass to their SDK factories.
	 */
	public UserLogic(Context mcontext) {
		super(mcontext);
	}

	@Override
	public void login(String mobile, String password) {
		UserLogin mRequest = new UserLogin(
				new IReturnCallback<UserAuthResult>() {
					// Each callback in this class follows this shape. SUCCESS and ERROR each send
					// a message, and any other ResponseEvent value matches neither branch, so it
					// sends nothing at all.
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435457, data);
							// The isNullOrEmpty guard means a successful reply without a token
							// leaves any token stored earlier in place. Here the success message
							// is sent before the token is written.
							if (!StringUtil.isNullOrEmpty(data.token)) {
								PlatformConfig.setValue("token", data.token);

							}
						} else if (event == ResponseEvent.ERROR) {
							// Unlike most error branches in this class, this one passes the reply
							// object along, so the error listener gets whatever the request handed
							// to the callback as data.
							sendMessage(268435459, data);
						}
					}
				});
		// The mobile number goes into the request field msisdn. The password is copied exactly as
		// given, and nothing in this method transforms it.
		mRequest.msisdn = mobile;
		mRequest.password = password;
		mRequest.exec();
	}

	@Override
	public void register(String account, String password, String code) {
		// Follows the same pattern as login with its own pair of codes. Success sends the reply
		// and stores a non-empty token under the key token, and an error forwards the reply data.
		UserRegister mRequest = new UserRegister(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435460, data);
							if (!StringUtil.isNullOrEmpty(data.token)) {
								PlatformConfig.setValue("token", data.token);

							}
						} else if (event == ResponseEvent.ERROR) {
							sendMessage(268435462, data);
						}
					}
				});
		mRequest.account = account;
		mRequest.password = password;
		mRequest.code = code;
		mRequest.exec();
	}

	@Override
	public void code(String phone, String type) {
		// Asks for a verification code for phone, passing type through unchanged. cashcode builds
		// the same UserCodeNEW request but reports under different codes, so listeners can tell
		// which flow the reply belongs to.
		UserCodeNEW mUser = new UserCodeNEW(new IReturnCallback<SignItem>() {

			@Override
			public void onReturn(ResponseEvent event, SignItem data) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435592, data);
				} else if (event == ResponseEvent.ERROR) {
					// An error sends only a code with no payload. Listeners of this code therefore
					// have no reply object to read.
					sendEmptyMesage(268435593);
				}
			}
		});
		mUser.phone = phone;
		mUser.type = type;
		mUser.exec();
	}

	@Override
	public void changePassword(String account, String oldPsw, String newPsw) {
		// Success here depends only on the transport event. No field of the reply is inspected
		// before it is forwarded under the success code.
		ChangePsw mChangePsw = new ChangePsw(new IReturnCallback<UserAuthResult>() {

			@Override
			public void onReturn(ResponseEvent event, UserAuthResult data) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435463, data);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(268435464);
				}
			}
		});
		// The account argument is sent as phoneNO, next to the old and new passwords.
		mChangePsw.phoneNO = account;
		mChangePsw.oldPsw = oldPsw;
		mChangePsw.newPsw = newPsw;
		mChangePsw.exec();
	}

	@Override
	public void queryBalance() {
		// Nothing is copied into the request before exec(), so this method passes no user details.
		// The reply is forwarded on success without any check of its contents.
		ChaYue mRequest = new ChaYue(new IReturnCallback<YueResult>() {
			@Override
			public void onReturn(ResponseEvent event, YueResult data) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435467, data);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(268435468);
				}
			}
		});
		mRequest.exec();

	}

	@Override
	public void queryChargeList() {
		ChongzhiList mRequest = new ChongzhiList(
				new IReturnCallback<PaylistResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							PaylistResult data) {
						if (event == ResponseEvent.SUCCESS) {

							// A transport success with a non-zero code reports the same empty
							// failure message as a transport error. For example, a reply with code
							// 3 and a lost connection both produce the failure code.
							if (data.code == 0) {
								sendMessage(268435471, data);
							} else {
								sendEmptyMesage(268435472);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435472);
						}
					}
				});
		mRequest.exec();

	}

	@Override
	public void recharge(String ka_no, String ka_psw) {
		// Sends a card number and card password against the stored account. The reply is forwarded
		// unchecked on success.
		Chongzhi mRequest = new Chongzhi(
				new IReturnCallback<ChongzhiResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							ChongzhiResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435469, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435470);
						}
					}
				});
		// The account is read from PlatformConfig key user_account. validate writes that key only
		// after a code-0 reply, so this call depends on an earlier successful validate.
		mRequest.account = PlatformConfig.getString("user_account");
		mRequest.ka_no = ka_no;
		mRequest.ka_psw = ka_psw;
		mRequest.exec();
	}

	@Override
	public IWXAPI getWxApi() {
		// Creates the WeChat API lazily, using the app key stored under user_weixinkey. The key is
		// read only on this first call, so changing that setting later does not affect the cached
		// instance.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(mcontext,
					PlatformConfig.getString("user_weixinkey"));
		}
		return wxApi;
	}
	
	// 注册使用
	@Override
	public void validate(String account, String password, final String phone,
			String validator) {
		// Sends account, password, phone and verification code together, with card number and card
		// password fixed to empty strings. The callback captures phone and password, so neither
		// may be reassigned in this method.
		VerificationRequest mRequest = new VerificationRequest(
				new IReturnCallback<UserAuthResult>() {

					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							// Only code 0 saves credentials: the phone, the password as typed, and
							// the account number the server returned as data.number. The success
							// message itself carries no data. Any other code sends the failure
							// code with the reply attached.
							if (data.code == 0) {
								PlatformConfig.setValue("user_phoneno", phone);
								PlatformConfig.setValue("user_password",
										password);
								PlatformConfig.setValue("user_account",
										data.number);
								sendEmptyMesage(268435477);
							} else {
								sendMessage(268435478,
										data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435478);
						}
					}
				});
		mRequest.account = account;
		mRequest.password = password;
		mRequest.mobile = phone;
		mRequest.cardnumber = "";
		mRequest.cardpassword = "";
		mRequest.validatecode = validator;
		mRequest.exec();
	}

	@Override
	public void QueryUserInfo() {
		UserInfoRequest mUserInfoRequest = new UserInfoRequest(
				new IReturnCallback<UserInfoResult>() {

					@Override
					public void onReturn(ResponseEvent event,
							UserInfoResult data) {
						if (event == ResponseEvent.SUCCESS) {
							// The reply is sent to listeners before the null checks below run. The
							// checks only guard the PlatformConfig write.
							sendMessage(268435482, data);
							// The head URL is cached under user_image_url only when both the reply
							// and its head are non-null. UploadImage writes the same key, so the
							// value from whichever reply arrives last remains.
							if (data != null && data.head != null) {
								PlatformConfig.setValue("user_image_url",
										data.head);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435483);
						}
					}
				});
		mUserInfoRequest.exec();
	}

	@Override
	public void UpdateUser(UserInfoModel user) {
		// Both outcomes send empty messages, so listeners get no updated profile back from this
		// call. A fresh copy comes only from QueryUserInfo.
		UpdateUserInfo mUpdateUserInfo = new UpdateUserInfo(
				new IReturnCallback<UserInfoResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserInfoResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendEmptyMesage(268435484);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435508);
						}
					}
				});
		// 昵称
		mUpdateUserInfo.nick = user.getNick();
		// 地区
		mUpdateUserInfo.region = user.getRegion();

		// 生日
		mUpdateUserInfo.birthday = user.getBirthday();

		// 性别
		mUpdateUserInfo.sex = user.getSex();

		// 个性签名
		mUpdateUserInfo.sing = user.getSing();

		// 头像
		mUpdateUserInfo.head = user.getHead();

		// The six profile fields above are copied from the model as they are, so nulls in the
		// model are sent as they are. Each getter is called on user, so user itself must be
		// non-null.
		mUpdateUserInfo.exec();
	}

	@Override
	public void UploadImage(String path) {
		// Uploads the local file at path. On success the returned file URL replaces
		// user_image_url, which keeps the cached avatar matching the newest upload.
		UpdateUserImageRequest mUpdateUserImageRequest = new UpdateUserImageRequest(
				new IReturnCallback<UserImage>() {
					@Override
					public void onReturn(ResponseEvent event, UserImage data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435486, data);
							if (data != null && data.file != null) {
								PlatformConfig.setValue("user_image_url",
										data.file);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435487);
						}
					}
				});
		mUpdateUserImageRequest.path = path;
		mUpdateUserImageRequest.exec();
	}

	@Override
	public void findpassword(String phone) {
		// Sends only the phone number, as msisdn. The success message forwards the reply without
		// inspecting it.
		FindPsw mFindPsw = new FindPsw(new IReturnCallback<UserPswInfo>() {

			@Override
			public void onReturn(ResponseEvent event, UserPswInfo data) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435487, data);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(268435488);
				}
			}
		});
		mFindPsw.msisdn = phone;
		mFindPsw.exec();
	}

	@Override
	public void ChangeShopPsw(String psw) {
		// Unlike most handlers here, this one checks retcode rather than code. A retcode of 0
		// sends an empty success message, and any other value sends the failure code with the
		// reply so listeners can inspect it.
		RequestChangePsw mRequestChangePsw = new RequestChangePsw(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.retcode == 0) {
								sendEmptyMesage(268435489);
							} else {
								sendMessage(268435490,
										data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435490);
						}
					}
				});
		// 新密码
		mRequestChangePsw.credentials = psw;
		mRequestChangePsw.exec();
	}

	@Override
	public void Admin(String username, String userpsw) {
		// Code 0 and a non-zero code both forward the reply, under different codes. Only a
		// transport error sends the failure code without data.
		ADminLogin mRequest = new ADminLogin(
				new IReturnCallback<AdminInfo>() {

					@Override
					public void onReturn(ResponseEvent event,
							AdminInfo data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435491, data);
							} else {
								sendMessage(268435492, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435492);
						}
					}
				});
		mRequest.account = username;
		mRequest.password = userpsw;
		mRequest.exec();
	}

	@Override
	public void RequestTypeList(String type) {
		// The type argument is sent in the request's position field. Code 0 picks the success
		// code, and any other code picks the failure code with the reply attached.
		RequestAdminTypeList mRequestAdminTypeList = new RequestAdminTypeList(
				new IReturnCallback<AdResult>() {

					@Override
					public void onReturn(ResponseEvent event, AdResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435493, data);
							} else {
								sendMessage(268435494, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435494);
						}
					}
				});
		mRequestAdminTypeList.position = type;
		mRequestAdminTypeList.exec();
	}

	/**
	 * The body is empty, so calling this sends no request and no message.
	 */
	@Override
	public void incallad(String mobilepic) {
	}

	@Override
	public IWeiboShareAPI getSinaApi() {
		// Creates the Weibo share API lazily from the key stored under user_sinawb_key. As with
		// getWxApi, the key is read once and later changes are not picked up.
		if (mWeiboShareAPI == null) {
			mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
					mcontext,
					PlatformConfig.getString("user_sinawb_key"));
		}
		return mWeiboShareAPI;
	}

	@Override
	public void ChongzhisuccessAd(String cardnum) {
		// Checks retcode of a CommonResult. A non-zero retcode and a transport error both send the
		// same empty failure message.
		ChongzhiRequestAD mRequest = new ChongzhiRequestAD(
				new IReturnCallback<CommonResult>() {
					@Override
					public void onReturn(ResponseEvent event, CommonResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.retcode == 0) {
								sendMessage(268435497, data);
							} else {
								sendEmptyMesage(268435498);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435498);
						}
					}
				});
		mRequest.cardnum = cardnum;
		mRequest.exec();
	}

	@Override
	public void RequestGetCallHistory(int page, String start, String end) {
		// The page number and both date strings pass through unchanged. This method checks neither
		// their format nor their order.
		GetCallHistory mRequest = new GetCallHistory(
				new IReturnCallback<CallHistoryResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							CallHistoryResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435499, data);
							} else {
								sendEmptyMesage(268435500);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435500);
						}
					}

				});
		mRequest.page = page;
		// 开始时间
		mRequest.startdate = start;
		// 结束时间
		mRequest.enddate = end;
		mRequest.exec();
	}

	@Override
	public void RequestGetRechargeHistory(int page, String start, String end) {
		// Has the same shape as the call-history query, with its own request class, reply type and
		// message pair. Code 0 is success, and anything else is reported as an empty failure.
		GetRechargeHistory mRequest = new GetRechargeHistory(
				new IReturnCallback<RechargeHistoryResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							RechargeHistoryResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435501, data);
							} else {
								sendEmptyMesage(268435502);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435502);
						}
					}
				});
		mRequest.page = page;
		// 开始时间
		mRequest.startdate = start;
		// 结束时间
		mRequest.enddate = end;
		mRequest.exec();
	}

	@Override
	public void SendOpinion(String msg, int type) {
		// The message text and an integer type are sent together. Code 0 chooses the success code,
		// and any other code chooses the failure code with the reply.
		UserOpinion mOpinion = new UserOpinion(
				new IReturnCallback<Opinion>() {

					@Override
					public void onReturn(ResponseEvent event,
							Opinion data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435503, data);
							} else {
								sendMessage(268435504, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							// This error branch forwards data rather than sending an empty
							// message, so listeners receive whatever the request handed to the
							// callback.
							sendMessage(268435504, data);
						}
					}
				});
		// 意见
		mOpinion.opinion = msg;
		// 意见类型
		mOpinion.type = type;
		mOpinion.exec();
	}

	@Override
	public void uplodAdvertisement(String advertpic, String picname,
			String openurl, String mobile, String userpsw, int opentype,
			int position) {
		// Admin credentials travel with each upload. The mobile argument becomes adminaccount,
		// userpsw becomes adminpassword and picname becomes iconname; opentype, openurl and
		// position keep their names.
		UploadAd mRequest = new UploadAd(
				new IReturnCallback<AdInfo>() {

					@Override
					public void onReturn(ResponseEvent event,
							AdInfo data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435505, data);
							} else {
								sendMessage(268435506, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435506);
						}
					}
				});
		mRequest.path = advertpic;
		mRequest.opentype = opentype;
		mRequest.openurl = openurl;
		mRequest.position = position;
		mRequest.iconname = picname;
		mRequest.adminaccount = mobile;
		mRequest.adminpassword = userpsw;
		mRequest.exec();
	}

	@Override
	public void updateAdvertisement(String advertpic, String picname, String openurl, String mobile, String adminpassword, int type, int position, String advertid, String iconid) {
		// Sends the same fields as an upload, with type sent as opentype, plus advertid and
		// iconid, which identify the advert to change. Code 0 picks the success code.
		UpdateAd mRequest = new UpdateAd(
				new IReturnCallback<AdInfo>() {

					@Override
					public void onReturn(ResponseEvent event, AdInfo data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435507, data);
							} else {
								sendMessage(268435508, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435508);
						}
					}
				});
		mRequest.path = advertpic;
		mRequest.opentype = type;
		mRequest.openurl = openurl;
		mRequest.position = position;
		mRequest.iconname = picname;
		mRequest.adminaccount = mobile;
		mRequest.adminpassword = adminpassword;
		mRequest.advertid = advertid;
		mRequest.iconid = iconid;
		mRequest.exec();
	}

	@Override
	public void deleteAdvertisement(String  position, String advertid, String iconid) {
		DeleteAd mRequest = new DeleteAd(
				new IReturnCallback<AdInfo>() {

					@Override
					public void onReturn(ResponseEvent event,
							AdInfo data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435509, data);
							} else {
								sendMessage(268435510, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435510);
						}
					}
				});
		mRequest.advertid= advertid;
		mRequest.iconid = iconid;
		// Integer.valueOf throws NumberFormatException for a non-numeric position such as "top".
		// That happens before exec(), so in that case no request is sent and no message follows.
		mRequest.position = Integer.valueOf(position);
		mRequest.exec();
	}

	@Override
	public void sign() {
		// Takes no arguments and sends the request as built by its constructor.
		SignInRequest mSignInRequest = new SignInRequest(
				new IReturnCallback<UserAuthResult>() {

					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							// Codes 0 and 1 both lead to the same success message. Any other code,
							// for example 2, sends the failure code with the reply.
							if (data.code == 0) {
								sendMessage(268435511, data);
							} else if (data.code == 1) {
								// code 为 1 时同样按签到成功处理
								sendMessage(268435511, data);
							} else {
								sendMessage(268435512, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435512);
						}
					}
				});
		mSignInRequest.exec();
	}

	@Override
	public void share(int post) {
		// The post argument is sent as the request's type. On success the reply is forwarded
		// without checking any code inside it.
		UserShareRequest mShareRequest = new UserShareRequest(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435513, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435514);
						}
					}
				});
		// 分享对象
		mShareRequest.type = post;
		mShareRequest.exec();
	}

	@Override
	public void jifenduihuan() {
		// Takes no arguments. Reply code 0 is success, and any other value sends the failure code
		// with the reply attached.
		JifenRequest mJifenRequest = new JifenRequest(
				new IReturnCallback<UserAuthResult>() {
					@Override
					public void onReturn(ResponseEvent event,
							UserAuthResult data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435516, data);
							} else {
								sendMessage(268435517, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435517);
						}
					}
				});
		mJifenRequest.exec();
	}

	@Override
	public void quickPay(String phoneNo, String number, String psw) {
		// Phone, card number and card password go into the fields phone, ka and mima. The target
		// phone comes from the caller, whereas recharge reads user_account from PlatformConfig.
		QuickCZRequest mQuickCZRequest = new QuickCZRequest(
				new IReturnCallback<QuickCZInfo>() {
					@Override
					public void onReturn(ResponseEvent event, QuickCZInfo data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435518, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435519);
						}
					}
				});
		mQuickCZRequest.phone = phoneNo;
		mQuickCZRequest.ka = number;
		mQuickCZRequest.mima = psw;
		mQuickCZRequest.exec();
	}

	@Override
	public void LoadBusiness(String weid, String token) {
		RequestLoadBusiness mLoadBusiness = new RequestLoadBusiness(
				new IReturnCallback<LoadBusinessBean>() {
					@Override
					public void onReturn(ResponseEvent event,
							LoadBusinessBean data) {
						if (event == ResponseEvent.SUCCESS) {
							// Logs the raw code under the tag "tag" whenever the transport
							// succeeds, before the branch below picks a message.
							Log.i("tag", data.code + "yy");
							// In this handler code 1, not 0, marks success. For example, a reply
							// with code 0 sends the failure code with the reply attached.
							if (data.code == 1) {
								sendMessage(268435522, data);
							} else {
								sendMessage(268435523, data);
							}

						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435523);
						}
					}
				});
		mLoadBusiness.weid = weid;
		mLoadBusiness.token = token;
		mLoadBusiness.exec();
	}

	@Override
	public void QHSJFunction(String phone, String ssid) {
		// Sends phone and ssid. Code 0 picks the success message and any other code picks the
		// failure message, and both carry the reply.
		QHSJRequest mQHSJRequest = new QHSJRequest(
				new IReturnCallback<QHSJBean>() {
					@Override
					public void onReturn(ResponseEvent event, QHSJBean data) {
						if (event == ResponseEvent.SUCCESS) {
							if (data.code == 0) {
								sendMessage(268435524, data);
							} else {
								sendMessage(268435525, data);
							}
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435525);
						}
					}
				});
		mQHSJRequest.ssid = ssid;
		mQHSJRequest.phone = phone;
		mQHSJRequest.exec();
	}

	@Override
	public void requestAddMerchant(String id, String psw) {
		// The outcome depends only on the transport event. The reply is forwarded on success
		// without checking any field in it.
		RequestAddMerchant mAddMerchant = new RequestAddMerchant(
				new IReturnCallback<AddMerchantItem>() {
					@Override
					public void onReturn(ResponseEvent event,
							AddMerchantItem data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435526, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435527);
						}
					}
				});
		// 主账号
		mAddMerchant.number = id;
		// 授权码
		mAddMerchant.psw = psw;
		mAddMerchant.exec();
	}

	@Override
	public void requestUser() {
		// Takes no arguments. The reply is forwarded unchecked on success, and an error sends an
		// empty failure message.
		RequestUser mRequestUser = new RequestUser(
				new IReturnCallback<ReauestUserItem>() {

					@Override
					public void onReturn(ResponseEvent event,
							ReauestUserItem data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435528, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435529);
						}
					}
				});
		mRequestUser.exec();
	}

	@Override
	public void YoNCode() {
		// Takes no arguments. Any successful transport forwards the UserAuthResult as it is, and
		// an error sends only a code.
		RequestYoNCode mRequestYoNCode = new RequestYoNCode(new IReturnCallback<UserAuthResult>() {
			@Override
			public void onReturn(ResponseEvent event, UserAuthResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435530,data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435531);
				}
			}
		});
		mRequestYoNCode.exec();
	}

	@Override
	public void sharemsg() {
		// Takes no arguments. A successful reply is forwarded as a ShareItem under its own success
		// code.
		RequestSharemsg mRequestSharemsg = new RequestSharemsg(new IReturnCallback<ShareItem>() {
			@Override
			public void onReturn(ResponseEvent event, ShareItem data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435532, data);
				}else if (event == ResponseEvent.ERROR){
					sendEmptyMesage(268435533);
				}
			}
		});
		mRequestSharemsg.exec();
	}

	@Override
	public void requestSign() {
		// Uses the same SignItem reply type as code() but a different request class and a
		// different message pair, so the two replies do not mix.
		RequestSign mRequest = new RequestSign(new IReturnCallback<SignItem>() {
			@Override
			public void onReturn(ResponseEvent event, SignItem data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435536, data);
				}else if (event == ResponseEvent.ERROR){
					sendEmptyMesage(268435537);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void collection(final String op ,String type, String sourceid) {
		// The callback reads op, so op is final. Because op is compared with equals, it must be
		// non-null, or the callback throws when the reply arrives.
		RequestDistribution mRequest = new RequestDistribution(new IReturnCallback<DistributionInfoResult>() {

			@Override
			public void onReturn(ResponseEvent event,
					DistributionInfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					// The value "cancel" selects a separate success code, and any other op gets
					// the usual one. Both cases share one error code.
					if(op.equals("cancel")){
						sendMessage(268443657, data);
					}else{
						sendMessage(268435538, data);
					}
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435539);
				}
			}
		});
		mRequest.op = op;
		mRequest.type = type;
		mRequest.sourceid = sourceid;
		mRequest.exec();
	}

	@Override
	public void gradeinfo() {
		// Takes no arguments. The reply is forwarded on success without any check.
		RequestGradeinfo mRequest = new RequestGradeinfo(new IReturnCallback<GradeinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, GradeinfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435540, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435541);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void updategrade(String grade,String playtypeid) {
		// Passes grade and playtypeid through unchanged. The reply has the same
		// DistributionInfoResult type as collection but arrives under its own message pair.
		RequestUpdateGrade mUpdateGrade  = new RequestUpdateGrade(new IReturnCallback<DistributionInfoResult>() {
			@Override
			public void onReturn(ResponseEvent event,
					DistributionInfoResult data) {
				if(event== ResponseEvent.SUCCESS){
					sendMessage(268435542, data);
				}else if(event== ResponseEvent.ERROR){
					sendEmptyMesage(268435543);

				}
			}
		});
		mUpdateGrade.grade = grade;
		mUpdateGrade.playtypeid = playtypeid;
		mUpdateGrade.exec();
	}

	@Override
	public void memberstatistics() {
		// Takes no arguments. The statistics reply is forwarded unchecked on success.
		RequestMemberStatistics mRequest = new RequestMemberStatistics(new IReturnCallback<MenberStatisticsResult>() {
			@Override
			public void onReturn(ResponseEvent event,MenberStatisticsResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435544, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435545);

				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void addoreditaccount(final String op , String account_type,
		 String account_id, String account_no, String account_name,
		 String realname,String apiact,String weid) {
		// All eight arguments are copied into the request unchanged. The success message forwards
		// the reply whatever op was, and op plays no part in choosing the code.
		RequestAddOrEditAccount mRequest = new RequestAddOrEditAccount(new IReturnCallback<AccountResult>() {
			@Override
			public void onReturn(ResponseEvent event, AccountResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435546, data);

				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(268435547);
				}
			}
		});
		mRequest.apiact =apiact;
		mRequest.op = op;
		mRequest.account_type =account_type;
		mRequest.account_id = account_id;
		mRequest.account_no = account_no;
		mRequest.account_name = account_name;
		mRequest.realname = realname;
		mRequest.weid = weid;
		mRequest.exec();
	}

	@Override
	public void account(String apiact,String weid) {
		// Sends the same apiact and weid pair that addoreditaccount sends, and forwards the
		// account list reply on success.
		RequestAccountinfo mRequest =  new RequestAccountinfo(new IReturnCallback<AccountAllResult>() {
			@Override
			public void onReturn(ResponseEvent event, AccountAllResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435548, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435549);
				}
			}
		});
		mRequest.apiact = apiact;
		mRequest.weid = weid;
		mRequest.exec();
	}

	@Override
	public void takecash(String account_id, String validate_code,String phone) {
		// validate_code is sent as valid_code and phone as phone_num. requestGoldSubmit reports
		// under the same two codes, so a listener cannot tell from the code alone which of the two
		// replied.
		RequestCash mRequest = new RequestCash(new IReturnCallback<CashinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, CashinfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435550, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435551);
				}
			}
		});
		mRequest.account_id = account_id;
		mRequest.valid_code = validate_code;
		mRequest.phone_num = phone;
		mRequest.exec();
	}

	@Override
	public void cashrecord(String page, String option,String type) {
		// page stays a string here, unlike the history queries, which take an int. The option
		// argument becomes apitype and type becomes act.
		RequestRecord mRequest = new RequestRecord(new IReturnCallback<RecordinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, RecordinfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435552, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435553);
				}

			}
		});
		mRequest.page = page;
		mRequest.apitype = option;
		mRequest.act = type;
		mRequest.exec();
	}

	@Override
	public void cashcode(String phone,String type) {
		// Builds the same UserCodeNEW request as code(), but reports under its own pair of codes
		// so listeners can tell the two apart.
		UserCodeNEW mUser = new UserCodeNEW(new IReturnCallback<SignItem>() {

			@Override
			public void onReturn(ResponseEvent event, SignItem data) {
				if (event == ResponseEvent.SUCCESS) {
					sendMessage(268435554, data);
				} else if (event == ResponseEvent.ERROR) {
					sendEmptyMesage(268435555);
				}
			}
		});
		mUser.phone = phone;
		mUser.type = type;
		mUser.exec();
	}

	@Override
	public void freegold(String op) {
		// op is the only field set on the request. The reply is forwarded unchecked on success.
		RequestSigninfo mRequest = new RequestSigninfo(new IReturnCallback<SigninfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, SigninfoResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435556, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435557);
				}
			}
		});
		mRequest.op = op;
		mRequest.exec();
	}

	@Override
	public void requestPalyMoney(String playtypeid) {
		// The playtypeid argument is sent in the field paytypeid, and it is the only value set.
		RequestPlayList mRequest = new RequestPlayList(new IReturnCallback<PlayItem>() {
			@Override
			public void onReturn(ResponseEvent event, PlayItem data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435558, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435559);
				}
			}
		});
		mRequest.paytypeid = playtypeid;
		mRequest.exec();
	}

	@Override
	public void requestPayType(String discount,String type) {
		// The discount argument becomes discountpayid and type becomes paytypeid.
		RequestPayType mRequest = new RequestPayType(new IReturnCallback<PayTypeItem>() {
			@Override
			public void onReturn(ResponseEvent event, PayTypeItem data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435560, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435561);
				}
			}
		});
		mRequest.discountpayid = discount;
		mRequest.paytypeid = type;
		mRequest.exec();
	}

	@Override
	public void requestBusineseCategory() {
		// Takes no arguments. The category list reply is forwarded on success.
		RequestBusinessCategory mRequest = new RequestBusinessCategory(new IReturnCallback<BCategoryResult>() {
			@Override
			public void onReturn(ResponseEvent event, BCategoryResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435562, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435563);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestUserdataStep1(String phone, String psw,String sname, String category, String address,String detail) {
		// phone and psw go as mobile and password, sname as name, category as bc_id and detail as
		// addressdetail. The reply is forwarded unchecked on success.
		RequestUserDataStep1 mRequest = new RequestUserDataStep1(new IReturnCallback<Step1Result>() {
			@Override
			public void onReturn(ResponseEvent event, Step1Result data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435564, data);
				}else if(event ==ResponseEvent.ERROR){
					sendEmptyMesage(268435565);
				}
			}
		});
		mRequest.mobile = phone;
		mRequest.password = psw;
		mRequest.name = sname;
		mRequest.bc_id = category;
		mRequest.address = address;
		mRequest.addressdetail = detail;
		mRequest.exec();
	}

	@Override
	public void requestShoppackage() {
		// Takes no arguments. A successful reply is forwarded as a PackageinfoResult.
		RequestPackageInfo mRequest = new RequestPackageInfo(new IReturnCallback<PackageinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event, PackageinfoResult data) {
				if(event== ResponseEvent.SUCCESS){
					sendMessage(268435566, data);
				}else if(event== ResponseEvent.ERROR){
					sendEmptyMesage(268435567);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestPackagepay(String package_id,String paytype_id) {
		// package_id becomes packageid and paytype_id becomes paytypeid. The reply is forwarded on
		// success.
		RequestPackagePay mRequest = new RequestPackagePay(new IReturnCallback<PackagePayResult>() {
			@Override
			public void onReturn(ResponseEvent event, PackagePayResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435568, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435569);
				}
			}
		});
		mRequest.packageid = package_id;
		mRequest.paytypeid = paytype_id;
		mRequest.exec();
	}

	@Override
	public void requestReview() {
		// Takes no arguments. The review reply is forwarded unchecked on success.
		RequestReviewinfo mRequest = new RequestReviewinfo(new IReturnCallback<ReviewResult>() {
			@Override
			public void onReturn(ResponseEvent event, ReviewResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435570, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435571);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestFlow() {
		// Takes no arguments. Like every flow call here, it returns a FlowResult, but it uses its
		// own message pair.
		RequestFlowinfo mRequest = new RequestFlowinfo(new IReturnCallback<FlowResult>() {
			@Override
			public void onReturn(ResponseEvent event, FlowResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435572, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435573);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestFlowByPhone(String phone ,String op) {
		// The flow queries share the FlowResult type, but each has its own message pair. For
		// example, this call and requestFlowPickup report under different codes even for the same
		// phone and op.
		RequestFlowByPHONE mRequest = new RequestFlowByPHONE(new IReturnCallback<FlowResult>() {
			@Override
			public void onReturn(ResponseEvent event, FlowResult data) {
				if(event == ResponseEvent.SUCCESS ){
					sendMessage(268435574, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435575);
				}
			}
		});
		mRequest.phone = phone;
		mRequest.op = op;
		mRequest.exec();
	}

	@Override
	public void requestFlowPickup(String phone, String op) {
		// Sends phone and op exactly as requestFlowByPhone does, but through RequestFlowPickup,
		// and reports under its own codes.
		RequestFlowPickup flow = new RequestFlowPickup(new IReturnCallback<FlowResult>() {
			@Override
			public void onReturn(ResponseEvent event, FlowResult data) {
				if(event== ResponseEvent.SUCCESS){
					sendMessage(268435576, data);
				}else if(event== ResponseEvent.ERROR){
					sendEmptyMesage(268435577);
				}
			}
		});
		flow.phone = phone;
		flow.op = op;
		flow.exec();
	}

	@Override
	public void requestFlowPay(String id ,String phone,String payid) {
		// id, phone and payid are sent as id, phone and paytypeid. The reply type is
		// FlowPayinfoResult rather than FlowResult.
		RequestFlowPay mRequest =  new RequestFlowPay(new IReturnCallback<FlowPayinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event,
					FlowPayinfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435578, data);
				}else if(event== ResponseEvent.ERROR){
					sendEmptyMesage(268435579);
				}
			}
		} );
		mRequest.phone = phone;
		mRequest.id = id;
		mRequest.paytypeid = payid;
		mRequest.exec();
	}

	@Override
	public void requestFlowCardRecharge(String phone ,String cardnum,String pwd) {
		// The card number and password go into card_no and card_pass along with the phone.
		RequestFlowCardRecharge mRequest = new RequestFlowCardRecharge(new IReturnCallback<FlowResult>() {
			@Override
			public void onReturn(ResponseEvent event, FlowResult data) {
				if(event==ResponseEvent.SUCCESS){
					sendMessage(268435580, data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435581);
				}
			}
		});
		mRequest.phone = phone;
		mRequest.card_no= cardnum;
		mRequest.card_pass = pwd;
		mRequest.exec();
	}

	@Override
	public void requestPlateMessage() {
		// Takes no arguments. The message list reply is forwarded unchecked on success.
		RequestPlateMessage mRequest = new RequestPlateMessage(new IReturnCallback<MessageResult>() {
			@Override
			public void onReturn(ResponseEvent event, MessageResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435582, data);
				}else if(event ==ResponseEvent.ERROR){
					sendEmptyMesage(268435583);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestPromoter(String weid,String page) {
		// page is passed as a string together with weid. The reply is forwarded unchecked on
		// success.
		RequestPromoter mRequest = new RequestPromoter(new IReturnCallback<PromoterResult>() {
			@Override
			public void onReturn(ResponseEvent event, PromoterResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435584,data);
				}else if(event ==ResponseEvent.ERROR){
					sendEmptyMesage(268435585);
				}
			}
		});
		mRequest.weid = weid;
		mRequest.page = page;
		mRequest.exec();
	}

	@Override
	public void requestBePromoter(String weid) {
		// weid is the only field set. The reply is forwarded on success.
		RequestBePromoter mRequest = new RequestBePromoter(new IReturnCallback<BePromoterResult>() {
			@Override
			public void onReturn(ResponseEvent event, BePromoterResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435586, data);
				}else if(event ==ResponseEvent.ERROR){
					sendEmptyMesage(268435587);
				}
			}
		});
		mRequest.weid= weid;
		mRequest.exec();
	}

	@Override
	public void requestHomeGift(String weid,String giftType) {
		// The giftType argument is sent as gift_type together with weid.
		RequestHomeGift mRequest = new RequestHomeGift(new IReturnCallback<HomeGiftResult>() {
			@Override
			public void onReturn(ResponseEvent event, HomeGiftResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435590,data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435591);
				}
			}
		});
		mRequest.weid = weid;
		mRequest.gift_type = giftType;
		mRequest.exec();
	}

	@Override
	public void requestGoldTransferfee(final String mobile,String quantity,String verifycode) {
		// The recipient's mobile, the amount and the verification code pass through as strings
		// with no parsing here. On success listeners get the raw reply, and no field inside it is
		// checked.
		RequestGoldTransferfee mRequest = new RequestGoldTransferfee(new IReturnCallback<TransferfeeItem>() {
			@Override
			public void onReturn(ResponseEvent event,
					TransferfeeItem data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435594, data);
				}else if(event==ResponseEvent.ERROR){
					sendEmptyMesage(268435595);
				}
			}
		});
		mRequest.mobile = mobile;//对方手机
		mRequest.quantity= quantity;//转账金额
		mRequest.verifycode = verifycode;//验证码
		mRequest.exec();
	}

	@Override
	public void requestGoldBackConfig(String type) {
		RequestGoldBackConfig mRequest = new RequestGoldBackConfig(new IReturnCallback<GoldBackConfig>() {
			@Override
			public void onReturn(ResponseEvent event,
					GoldBackConfig data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435596,data);
				}else if(event== ResponseEvent.ERROR){
					sendEmptyMesage(268435597);
				}
			}
		});
		// apitype is assigned through the class name, so it is a static field. Its value is shared
		// by every RequestGoldBackConfig and stays set for later requests until it is overwritten.
		RequestGoldBackConfig.apitype= type;
		mRequest.exec();
	}

	@Override
	public void requestGoldSubmit(String acttype,String phone_num,String account_id,String valid_code) {
		// Reports under the same two message codes as takecash. acttype is the only field this
		// request has that takecash's does not.
		RequestGoldSubmit mRequest = new RequestGoldSubmit(new IReturnCallback<CashinfoResult>() {
			@Override
			public void onReturn(ResponseEvent event,
					CashinfoResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435550,data);
				}else if(event == ResponseEvent.ERROR){
					sendEmptyMesage(268435551);
				}
			}
		});
		mRequest.acttype = acttype;
		mRequest.account_id = account_id;
		mRequest.valid_code = valid_code;
		mRequest.phone_num = phone_num;
		mRequest.exec();
	}

	@Override
	public void requestServiceMessage(String phone) {
		RequestServiceMessage mRequest = new RequestServiceMessage(
				new IReturnCallback<MessageResult>() {
					@Override
					public void onReturn(ResponseEvent event,
										 MessageResult data) {
						if (event == ResponseEvent.SUCCESS) {
							sendMessage(268435602, data);
						} else if (event == ResponseEvent.ERROR) {
							sendEmptyMesage(268435603);
						}
					}
				});
		// phone is assigned through the class name, so it is static. It is shared by every
		// RequestServiceMessage and keeps its value after this call.
		RequestServiceMessage.phone = phone;
		mRequest.exec();
	}

	@Override
	public void requestWalletProportion() {
		// Takes no arguments. The proportion reply is forwarded on success.
		RequestWalletProportion mRequest = new RequestWalletProportion(new IReturnCallback<ProportionResult>() {
			@Override
			public void onReturn(ResponseEvent event, ProportionResult data) {
				if (event == ResponseEvent.SUCCESS){
					sendMessage(268435604,data);
				}else if (event == ResponseEvent.ERROR){
					sendEmptyMesage(268435605);
				}
			}
		});
		mRequest.exec();
	}

	@Override
	public void requestSubmissionProportion(String xiaolu_rate) {
		// xiaolu_rate is sent as the string given. No parsing or range check happens here, and the
		// reply is forwarded unchecked on success.
		RequestSubmissionProportion mRequest = new RequestSubmissionProportion(new IReturnCallback<SubmissionProportionResult>() {
			@Override
			public void onReturn(ResponseEvent event, SubmissionProportionResult data) {
				if(event == ResponseEvent.SUCCESS){
					sendMessage(268435606,data);
				}else if(event == ResponseEvent.ERROR ){
					sendEmptyMesage(268435607);
				}
			}
		});
		mRequest.xiaolu_rate = xiaolu_rate;
		mRequest.exec();
	}
}
