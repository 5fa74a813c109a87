package ad.engine;

import android.accounts.AccountManager;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import ad.params.ProviderParams;

/**
 * Stand-in for the ad SDK's account data provider (FingerprintDataProvider.accountProvider): the
 * number of accounts, only with the GET_ACCOUNTS permission.
 */
public final class CarouselView extends DataProvider {
    @Override
    public Map<String, String> collect(ProviderParams params, Context context) {
        Map<String, String> data = new HashMap<>();
        if (hasPermission("android.permission.GET_ACCOUNTS", context)) {
            data.put("accounts", String.valueOf(AccountManager.get(context).getAccounts().length));
        }
        return data;
    }
}
