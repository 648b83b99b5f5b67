package com.velderen.views.custom_view.popup;
