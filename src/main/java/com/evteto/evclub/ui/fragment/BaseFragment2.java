package com.evteto.evclub.ui.fragment;

/**
 * Base of the sign-in and sign-up pages: a {@link BaseFragment} with the hook that finishes a
 * sign-in through a third-party account.
 */
public class BaseFragment2 extends BaseFragment {

    /**
     * Signs in with the account a third-party platform authorised (channel, its open id, nick name,
     * avatar URL, the platform's token and union id). No such platform is linked in this build, so
     * only the pages themselves call it.
     */
    protected void loginWithThirdParty(String channel, String openId, String nickName, String avatar,
                                       String token, String unionId) {
    }
}
