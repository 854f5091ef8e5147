/*
 * Caches parent-center course data in the "cr.b" keychain cache: recommended course lists per age,
 * the course room list, the last-clicked course per age and the single last-clicked course
 * overall. Each value is stored as a JSON string, and the loaders return null when the key is
 * empty. saveLearningCourse builds a click record, merges it into the per-age map and also writes
 * it as the overall last click.
 */
package com.jalnoren.plugin.parentcenter.cache

import android.text.TextUtils
import com.jalnoren.plugin.parentcenter.bean.CourseBean
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean
import com.jalnoren.plugin.parentcenter.bean.LearningCourseBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 描述：家长中心课程存储
 */
object LearningCourseStore : XmlKeyChainCache("cr.b") {

    /**
     * Filled only by loadLearningCourses or saveLearningCourse. getLearningCourse reads it without
     * loading, so it returns null until one of those has run.
     */
    var learningCourses: MutableMap<String, LearningCourseBean>? = null

    fun loadLearningCourses(): Map<String, LearningCourseBean>? {
        val type = object : TypeToken<MutableMap<String, LearningCourseBean>>() {}.type
        val jsonStr = getKeyChain("LAST_FOR_LEARNING_COURSE", "")
        learningCourses = if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) else null
        return learningCourses
    }

    /**
     * Maps an age string to that age's course list, as written by saveCourses.
     */
    fun loadCourseMap(): Map<String, MutableList<CourseBean>>? {
        val type = object : TypeToken<MutableMap<String, MutableList<CourseBean>>>() {}.type
        val jsonStr = getKeyChain("COURSE_MAP", "")
        return if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) else null
    }

    /**
     * 获取专辑列表
     */
    fun loadCourseRoomList(): MutableList<CourseRoomBean>? {
        val type = object : TypeToken<MutableList<CourseRoomBean>>() {}.type
        val jsonStr = getKeyChain("COURSE_ROOM_LIST", "")
        return if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) else null
    }

    /**
     * 根据年龄获取推荐课程列表
     */
    fun getCourses(age: String): MutableList<CourseBean>? {
        // Reads and decodes the whole map on every call; returns null when no map is stored or the
        // age has no entry.
        return loadCourseMap()?.get(age)
    }

    /**
     * 获取最后一次点击的课程
     */
    fun loadLastClickCourse(): LearningCourseBean? {
        val type = object : TypeToken<LearningCourseBean>() {}.type
        val jsonStr = getKeyChain("LAST_CLICK_COURSE", "")
        return if (!TextUtils.isEmpty(jsonStr)) Gson().fromJson(jsonStr, type) else null
    }

    fun getLearningCourse(age: String): LearningCourseBean? =
        learningCourses?.get(age)

    fun saveCourseRoomList(data: MutableList<CourseRoomBean>) {
        val jsonStr = Gson().toJson(data)
        setKeyChain("COURSE_ROOM_LIST", jsonStr)
    }

    /**
     * 保存课程信息
     */
    fun saveCourses(age: String, courses: MutableList<CourseBean>?) {
        if (courses == null) return
        // Merges into the stored map so other ages' lists are kept; if nothing is stored, an empty
        // map is used.
        val map = loadCourseMap() as MutableMap? ?: mutableMapOf()
        map[age] = courses
        setKeyChain("COURSE_MAP", Gson().toJson(map))
    }

    /**
     * 保存最后一次点击课程
     */
    fun saveLearningCourse(id: String, name: String, age: String) {
        val bean = LearningCourseBean()
        bean.id = id
        bean.name = name
        bean.age = age
        bean.clickTime = System.currentTimeMillis()
        // Reloads from storage first so entries for other ages survive; if nothing is stored, an
        // empty map is started.
        if (loadLearningCourses() == null) learningCourses = mutableMapOf()
        // One entry per age, so a later click for the same age replaces the earlier one.
        learningCourses!![bean.age] = bean
        setKeyChain("LAST_FOR_LEARNING_COURSE", Gson().toJson(learningCourses))
        // Also stored as the overall last click, whatever the age.
        saveLastClickCourse(bean)
    }

    /**
     * 保存最后一次点击课程
     */
    fun saveLastClickCourse(data: LearningCourseBean) {
        val jsonStr = Gson().toJson(data)
        setKeyChain("LAST_CLICK_COURSE", jsonStr)
    }
}
