/*
 * The six main-screen popup jobs run in key order 0 to 5. doJob runs a job, or skips it when
 * handle returns false. Either way it raises curLevel and publishes the new level on stateFlow.
 * init resets the level and replaces the flow, so collectors must subscribe after calling it.
 */
package com.ld.sport.ui.main.maindialogs

import android.content.Context
import com.ld.sport.http.bean.UserInfoDetailsBean
import kotlinx.coroutines.flow.MutableStateFlow

object MainPopJobTaskManager {
    val jobMap = linkedMapOf<Int, MainPopSingleJob>(0 to ModifyPasswordSingleJob(), 1 to LuckyNumberSingleJob(),2 to NoticeSingleJob(),3 to HotMatchSingleJob(),4 to ImportanReminderSingleJob(),5 to ConnectReachageSingleJob())
    private var curLevel = 0
    var stateFlow = MutableStateFlow(curLevel)
    fun init(){
        curLevel = 0
        // A new flow object is created, so collectors of the previous flow see no further levels.
        stateFlow = MutableStateFlow(curLevel)
    }
    fun doJob(
        context: Context,
        job: MainPopSingleJob,
        userInfoDetailsBean: UserInfoDetailsBean
    ) {
        if (job.handle()){
            job.launch(context,userInfoDetailsBean) {
                curLevel += 1
                // Publishing stops past the map size: after job 5 the level 6 is still emitted,
                // which has no job key, but 7 is not.
                if (curLevel <= jobMap.size){
                    stateFlow.value = (curLevel)
                }
            }
        }else{

            curLevel += 1
            if (curLevel <= jobMap.size){
                stateFlow.value = (curLevel)
            }

        }
    }
}
