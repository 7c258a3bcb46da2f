/*
 * Lets a video offer selectable qualities and lines, each with a list or count and an index getter
 * and setter, plus an audio-only flag and a Quality object. zsetNextQualityIndexCircle returns an
 * int index, and QualityBean pairs a display name with a value of type T.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import com.huawei.it.xinsheng.lib.publics.video.bean.Quality;

import java.util.List;

/**
 * Description: IVideoUseQualityable
 */

public interface IVideoUseQualityable<T> {

    int zgetLineCount();

    int zgetQualityIndex();

    int zsetNextQualityIndexCircle();

    List<QualityBean<T>> zgetQualityList();

    void zsetQualityIndex(int index);

    int zgetQualityCount();

    int zgetLineIndex();

    List<String> zgetLineList();

    void zsetLineIndex(int index);

    void setOnlyAudio(boolean isAudioOnly);

    boolean isOnlyAudio();

    void setQuality(Quality quality);

    Quality getQuality();




    class QualityBean<T>{
        public String name;
        public T value;

        public QualityBean(String name, T value) {
            this.name = name;
            this.value = value;
        }
    }

}
