package com.ellevan.novelame.jpush;

import com.dravano.platform.h5.H5Activity;

/**
 * The H5 page that a push or a deep link opens, with the url in the extra "url".
 */
public class PushActivity extends H5Activity {
}
