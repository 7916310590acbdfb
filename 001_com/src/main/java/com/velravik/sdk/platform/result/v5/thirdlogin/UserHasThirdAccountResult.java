/*
 * Turns the third-party account response list into ThirdAccount entities. Each entity carries a
 * nickname and an account type mapped through AccountType.getAccoutType.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdAccount;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;

import java.util.ArrayList;
import java.util.List;

public class UserHasThirdAccountResult extends
		PlatformApiResult<UserHasThirdAccountResponse> {

	private List<ThirdAccount> thirdAccounts;

	/**
	 * The constructor does not call this method itself. Each call builds a new list, which is
	 * empty when the body is null, and getAccountTypes returns the list from the latest call.
	 */
	@Override
	public void createBy(UserHasThirdAccountResponse mObject) {
		thirdAccounts = new ArrayList<ThirdAccount>();
		if (mObject.body != null) {
			for (int index = 0; index < mObject.body.size(); index++) {
				ThirdAccount thirdAccount = new ThirdAccount();
				thirdAccount.setAccountType(AccountType.getAccoutType(mObject.body.get(index).account_type));
				thirdAccount.setNickName(mObject.body.get(index).nick_name);
				thirdAccounts.add(thirdAccount);
			}
		}
	}

	public UserHasThirdAccountResult(UserHasThirdAccountResponse baseRsp) {
		super(baseRsp);
	}
	
	public List<ThirdAccount> getAccountTypes() {
		return thirdAccounts;
	}
}
