package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * 第三方广告配置接口的返回：data 的第一项按广告位（"1" 开屏，"17" banner，"21" 插屏，"23" 激励视频……）给出广告配置列表
 */
public class AdConfigBean extends BaseNetBean<Map<String, List<AdConfigItemBean>>> {
}
