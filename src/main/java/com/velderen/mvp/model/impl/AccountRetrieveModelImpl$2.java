package com.velderen.mvp.model.impl;
