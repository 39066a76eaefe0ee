/*
 * Declares the app's Retrofit API and wraps each call in the loader singleton. Each wrapper runs
 * the request on the IO scheduler, turns a nonzero code into an ApiException and delivers on the
 * main thread. Wrappers using data() emit only the payload; the others emit the whole
 * BaseResponse. Paths resolve against RetrofitServiceManager's base URL, and every request goes
 * through its interceptors.
 */
package com.ld.sport.http

import com.ld.sport.http.bean.BusinessAgentBean
import com.ld.sport.http.bean.CoinBean
import com.ld.sport.http.bean.ConnenctRechageBean
import com.ld.sport.http.bean.PersonalInfoRequestBean
import com.ld.sport.http.bean.ThreeDepositBean
import com.ld.sport.http.bean.UserInfoDetailsBean
import com.ld.sport.http.bean.UserVipBaen
import com.ld.sport.http.bean.VersionBean
import com.ld.sport.config.Constant
import com.ld.sport.http.core.ApiException
import com.ld.sport.http.core.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TicketService {
    @GET("api/deposit/continue")
    fun queryContinueDeposit(@Query("currency") currency: String): Observable<BaseResponse<ConnenctRechageBean>>
    @GET("api/member/details")
    fun queryUserDetails(): Observable<BaseResponse<UserInfoDetailsBean>>
    @POST("api/member/update")
    fun updateBaseMember(@Body bean: PersonalInfoRequestBean): Observable<BaseResponse<Any>>
    @GET("api/message/unread")
    fun queryReadMessage(): Observable<BaseResponse<Int>>
    @GET("api/cooperate/status")
    fun queryIsCooperate(): Observable<BaseResponse<BusinessAgentBean>>
    @GET("api/vip")
    fun queryVip(): Observable<BaseResponse<UserVipBaen>>
    @GET("api/deposit/currency")
    fun queryDepositCurrency(@Query("currency") currency: String): Observable<BaseResponse<Beans.RechargeBean>>
    @POST("api/deposit/remind24")
    fun continueDeposit24Hour(): Observable<BaseResponse<Any>>
    @POST("api/cooperate/apply")
    fun cooperateApplyNew(): Observable<BaseResponse<Any>>
    @GET("api/member/coins")
    fun queryCoins(): Observable<BaseResponse<List<CoinBean>>>
    @GET("api/deposit/channels")
    fun queryDepositChannels(@Query("depositType") depositType: String): Observable<BaseResponse<List<ThreeDepositBean>>>
    @GET("api/notice/reminders")
    fun queryImportantReminders(): Observable<BaseResponse<List<String>>>
    @GET("api/app/version")
    fun queryVersion(): Observable<BaseResponse<VersionBean>>
    @POST("api/member/password")
    fun modifyPassword(@Body body: Map<String, String>): Observable<BaseResponse<Any>>
}

/** The app's API calls: a refused answer (code not 0) becomes an ApiException; results arrive on the main thread. */
class TicketControllerLoader private constructor() {
    /**
     * Created together with the loader, so the first getInstance call also sets up
     * RetrofitServiceManager.
     */
    private val service = RetrofitServiceManager.getInstance().create(TicketService::class.java)

    /**
     * Example: code 0 passes through unchanged, while code 3 with msg m reaches onError as
     * ApiException(m). The request and this map run on an IO thread, and results and errors are
     * delivered on the main thread.
     */
    private fun <T> Observable<BaseResponse<T>>.checked(): Observable<BaseResponse<T>> =
        map { if (it.code != 0) throw ApiException(it.msg) else it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * RxJava 2 rejects null items, so a code 0 response with null data reaches onError as a
     * NullPointerException instead of an item.
     */
    private fun <T> Observable<BaseResponse<T>>.data(): Observable<T> = checked().map { it.data }

    fun queryContinueDeposit(currency: String) = service.queryContinueDeposit(currency).checked()
    fun queryUserDetails() = service.queryUserDetails().data()
    fun updateBaseMember(bean: PersonalInfoRequestBean) = service.updateBaseMember(bean).checked()
    fun queryReadMessage() = service.queryReadMessage().checked()
    fun queryIsCooperate() = service.queryIsCooperate().data()
    fun queryVip() = service.queryVip().checked()
    /**
     * The currency is read when this method is called, not when the result is subscribed.
     */
    fun queryDepositCurrency() = service.queryDepositCurrency(Constant.CURRENCY_TYPE).data()
    fun continueDeposit24Hour() = service.continueDeposit24Hour().checked()
    /**
     * The identity map only widens the element type to Any for callers.
     */
    fun cooperateApplyNew(): Observable<Any> = service.cooperateApplyNew().checked().map { it }
    fun queryCoins() = service.queryCoins().data()
    fun queryDepositChannels(depositType: String) = service.queryDepositChannels(depositType).data()
    fun queryImportantReminders() = service.queryImportantReminders().data()
    fun queryVersion() = service.queryVersion().data()
    /**
     * Both passwords go in one JSON body under the keys oldPassword and newPassword.
     */
    fun modifyPassword(oldPassword: String, newPassword: String) =
        service.modifyPassword(mapOf("oldPassword" to oldPassword, "newPassword" to newPassword)).checked()

    companion object {
        // lazy creates the single instance on first access and, by default, synchronizes that
        // access across threads.
        private val loader by lazy { TicketControllerLoader() }

        @JvmStatic
        fun getInstance() = loader
    }
}
