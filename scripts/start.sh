#!/bin/bash
# Starts the app as its host does: the backend replacement, then Robolectric launching the launcher
# activity until the home screen has loaded; prints the texts shown and writes target/home.png.
cd "$(dirname "$0")/.."
pid=$(bash scripts/server.sh) || exit 1
mvn -B -q test -Dtest=AppStartTest
rc=$?
kill $pid
exit $rc
