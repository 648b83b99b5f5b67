package com.velderen.listener;
