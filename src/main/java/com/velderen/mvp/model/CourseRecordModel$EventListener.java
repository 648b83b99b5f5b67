package com.velderen.mvp.model;
