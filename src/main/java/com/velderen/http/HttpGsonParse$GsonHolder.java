package com.velderen.http;
