/*
 * Submits user feedback and loads the list of feedback problem types for a feedback view.
 * sendFeedBack adds book and chapter fields only when they are present and reports success only
 * for a non-null body. getFeedBackProblems passes a non-null list to showData. Neither method
 * overrides error handling.
 */
package com.pelvavo.pv.presenter

import contract.SendFeedBackView
import com.github.bean.app.ProblemBean
import com.pelvavo.baselibrary.base.BasePresenter
import com.pelvavo.baselibrary.request.HttpResult
import com.pelvavo.baselibrary.util.UserUtils
import http.HttpCallback
import api.ApiEndpoints

class SendFeedBackPresenter : BasePresenter<SendFeedBackView>(){

     fun sendFeedBack(typeId:String,content:String,contacts:String,from:Int,bookId: String?,
                      chapterId: String?,chapterIndex:Int){
         val url = ApiEndpoints.feedBack
         val params = mutableMapOf<String,Any>()
         params["account_id"] = UserUtils.getUserId()
         params["type_id"] = typeId
         params["content"] = content
         params["contacts"] = contacts
         params["from_type"] = from
         // Null or empty ids are left out of the request, not sent blank, so the !! below always
         // gets a value.
         if (bookId.isNullOrEmpty().not()){
             params["book_id"] = bookId!!
         }

         if (chapterId.isNullOrEmpty().not()){
             params["chapter_id"] = chapterId!!
         }

         // chapter_index needs both ids and a positive index, so chapterIndex 0 or a missing
         // chapter id leaves it out.
         if (bookId.isNullOrEmpty().not() && chapterId.isNullOrEmpty().not() && chapterIndex > 0 ){
             params["chapter_index"] = chapterIndex
         }

         postWithLoading(url,params,object :HttpCallback<Any>(){
             override fun onSuccess(result: HttpResult<*>, t: Any?) {

                 // A null body means onSubmitSuccess is never called.
                 if (t != null){
                     mView?.onSubmitSuccess()
                 }
             }
         })
     }

    fun getFeedBackProblems(){
        val url = ApiEndpoints.feedBackProblems
        postWithLoading(url,object : HttpCallback<List<ProblemBean>>(){
            override fun onSuccess(result: HttpResult<*>, t: List<ProblemBean>?) {
                if (t != null){
                    mView?.showData(t)
                }
            }
        })
    }

}
