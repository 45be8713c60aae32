package com.solretro.yyt.service;

/**
 * The cloud-hospital banner list kept under the preference "bannerListBean"; no field of it is
 * read.
 */
public class BannerListBean {
}
